/*
 * Robolectric tests drive PrivacyActivity through its consent flow. They check the policy dialog
 * shown on first launch, what each button does to the "PrivacyAccepted" flag in the "PlayerPrefs"
 * shared preferences, and whether the Unity player activity is started. Each test builds a fresh
 * activity through launch(). The helpers take the latest dialog, click a button and drain the main
 * looper before asserting. The stored flag links one launch to the next, so a test that writes it
 * before launching expects no dialog.
 */
package com.ralnetra.Depersonalization.bilibili;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest
{
    /**
     * Fully qualified name expected both in the started intent's component and in the activity the
     * package manager resolves that intent to.
     */
    private static final String UNITY = "com.ralnetra.Depersonalization.bilibili.UnityPlayerActivity";

    private PrivacyActivity launch()
    {
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private SharedPreferences prefs(Context context)
    {
        // Same preference file and mode the activity is expected to use, so tests can inspect or
        // seed the acceptance flag.
        return context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    private AlertDialog clickDialogButton(int which)
    {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Draining the main looper runs any work the click handler posted before the caller
        // asserts on preferences or started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private void assertStartsUnity(PrivacyActivity activity)
    {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UNITY, started.getComponent().getClassName());
        // Resolving the intent checks that the target is declared for the package, not merely
        // named in the intent.
        ResolveInfo info = activity.getPackageManager().resolveActivity(started, 0);
        assertEquals(UNITY, info.activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsPolicyDialogThatBackDoesNotDismiss()
    {
        PrivacyActivity activity = launch();
        assertEquals("com.ralnetra.Depersonalization.bilibili", activity.getPackageName());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户隐私权限声明", shadowOf(dialog).getTitle().toString());
        WebView webView = (WebView) shadowOf(dialog).getView();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals(activity.htmlStr, loaded.data);
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A back press must leave the dialog showing and start nothing, so the choice can't be
        // skipped.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeStoresAcceptanceAndStartsGame()
    {
        PrivacyActivity activity = launch();
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs(activity).getBoolean("PrivacyAccepted", false));
        assertStartsUnity(activity);
    }

    @Test
    public void exitFinishesStoresNothingAndAsksAgainNextLaunch()
    {
        PrivacyActivity activity = launch();
        AlertDialog first = clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Exit must not store false; the key stays absent, so the next launch asks again.
        assertFalse(prefs(activity).contains("PrivacyAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        PrivacyActivity again = launch();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The second launch must build a new dialog rather than reuse the dismissed one.
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void launchAfterAgreeingGoesStraightToGame()
    {
        prefs(RuntimeEnvironment.getApplication())
                .edit().putBoolean("PrivacyAccepted", true).commit();
        PrivacyActivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertStartsUnity(activity);
    }
}
