// Stand-in for the push-news SDK that the app calls at launch; its service is not rebuilt here.
package top.niunaijun.pushnews;

import android.content.Context;

public class Newsoogm
{
    public static void supoortsystem(Context context)
    {
    }
}
