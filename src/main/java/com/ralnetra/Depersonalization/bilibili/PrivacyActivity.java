/*
 * Gates app start behind a one-time privacy consent. On launch a stored flag is read: if it is
 * true, the activity hands off to the player activity and closes; otherwise a dialog shows the
 * policy HTML in a WebView with agree and exit buttons. The activity is its own button listener,
 * so agreeing saves the flag before handing off, while exiting just finishes. The getter and
 * setter share one preferences file name and key, so both must change together.
 */
package com.ralnetra.Depersonalization.bilibili;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;

import top.niunaijun.pushnews.Newsoogm;

public class PrivacyActivity extends Activity implements DialogInterface. OnClickListener
{
   /**
    * Loaded as text/html, so line breaks are written as br tags; the closing sentence ties the
    * agree button to accepting all of the text.
    */
   final String htmlStr = "游戏尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，游戏会按照本隐私权政策的规定使用和披露您的个人信息。但游戏将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，游戏不会将这些信息对外披露或向第三方提供。游戏会不时更新本隐私权政策。<br />您在同意游戏服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于游戏服务使用协议不可分割的一部分。<br />1. 适用范围<br />a) 在您注册游戏帐号时，您根据游戏要求提供的个人注册信息；<br />b) 在您使用游戏网络服务，或访问游戏平台网页时，游戏自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；<br />c) 游戏通过合法途径从商业伙伴处取得的用户个人数据。<br />您了解并同意，以下信息不适用本隐私权政策：<br />a) 您在使用游戏平台提供的搜索服务时输入的关键字信息；<br />b) 游戏收集到的您在游戏发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；<br />c) 违反法律规定或违反游戏规则行为及游戏已对您采取的措施。<br />2. 信息使用<br />a) 游戏不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和游戏（含游戏关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。<br />b) 游戏亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何游戏平台用户如从事上述活动，一经发现，游戏有权立即终止与该用户的服务协议。<br />c) 为服务用户的目的，游戏可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与游戏合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。<br />3. 信息披露<br />在如下情况下，游戏将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：<br />a) 经您事先同意，向第三方披露；<br />b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；<br />c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；<br />d) 如您出现违反中国有关法律、法规或者游戏服务协议或相关规则的情况，需要向第三方披露；<br />e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；<br />f) 在游戏平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，游戏有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。<br />g) 其它游戏根据法律、法规或者网站政策认为合适的披露。<br />4. 信息存储和交换<br />游戏收集的有关您的信息和资料将保存在游戏及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或游戏收集信息和资料所在地的境外并在境外被访问、存储和展示。<br />5. Cookie的使用<br />a) 在您未拒绝接受cookies的情况下，游戏会在您的计算机上设定或取用cookies，以便您能登录或使用依赖于cookies的游戏平台服务或功能。游戏使用cookies可为您提供更加周到的个性化服务，包括推广服务。<br />b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的游戏网络服务或功能。<br />c) 通过游戏所设cookies所取得的有关信息，将适用本政策。<br />6. 信息安全<br />a) 游戏帐号均有安全保护功能，请妥善保管您的用户名及密码信息。游戏将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。<br />b) 在使用游戏网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是游戏用户名及密码发生泄露，请您立即联络游戏客服，以便游戏采取相应措施。<br />7. 为确保您的游戏体验，以下第三方 SDK 会向您申请必要权限，您可选择同意或者拒绝，拒绝可能会导致无法进入本游戏<br />第三方 SDK 名称：Unity 3D<br />应用场景： 框架<br />可能收集的个人信息的类型：读取设备信息（设备型号、系统名称、系统版本、MAC 地址、IMEI、Android ID）、访问相机、应用安装列表、任务列表、网络状态信息、设备传感器列表<br />第三方 SDK 提供方：Unity Technologies<br />隐私政策链接：<a href=\"https://unity.com/cn/legal/privacy-policy\">https://unity.com/cn/legal/privacy-policy</a><br /><br />若用户点击“同意”按钮即视为同意上述所有内容。";

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {

Newsoogm.supoortsystem(this);
        super.onCreate(savedInstanceState);

        // A missing flag reads as false, so a first launch or cleared app data always shows the
        // dialog.
        if(GetPrivacyAccept())
        {
            EnterUnityActivity();
        }
        else
        {
            ShowPrivacyDialog();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        // Saving the flag before leaving is what lets the next launch skip the dialog.
        case DialogInterface.BUTTON_POSITIVE:
            SetPrivacyAccept(true);
            EnterUnityActivity();
            break;
        // Nothing is saved here, so the dialog appears again on the next launch; no neutral button
        // is set, so no other value reaches this switch.
        case DialogInterface.BUTTON_NEGATIVE:
            finish();
            break;
        }

    }

    private void ShowPrivacyDialog()
    {
        WebView webView = new WebView(this);
        // With a null base URL the string itself is the page; the UTF-8 encoding matters because
        // the text is non-ASCII.
        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Without this, back or an outside tap could dismiss the dialog with no choice made,
        // leaving this activity open with no content.
        builder.setCancelable(false);
        builder.setView(webView);
        builder.setTitle("用户隐私权限声明");
        builder.setNegativeButton("退出", this);
        builder.setPositiveButton("同意", this);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
     }

    private void EnterUnityActivity()
    {
        Intent unity_intent = new Intent();
        // The target is named by a string, so a renamed or unregistered activity fails only at
        // runtime, not at compile time.
        unity_intent.setClassName(this, "com.ralnetra.Depersonalization.bilibili.UnityPlayerActivity");
        startActivity(unity_intent);
        // Finishing takes this gate off the back stack, so pressing back in the player does not
        // return here.
        finish();
    }

    private void SetPrivacyAccept(boolean bPrivacyAccept)
    {
        SharedPreferences sp = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("PrivacyAccepted", bPrivacyAccept);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // later read in this process already sees true.
        editor.apply();
    }

    private boolean GetPrivacyAccept()
    {
        SharedPreferences sp = getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return sp.getBoolean("PrivacyAccepted", false);
    }
}
