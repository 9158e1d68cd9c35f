// Stand-in for the Unity engine's player activity, which runs the game; the engine is not rebuilt here.
package com.ralnetra.Depersonalization.bilibili;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
