/*
 * Runs a WebView-hosting activity under Robolectric, launched with a "url" and a "name" extra, and
 * checks the title, the navigation buttons, the back key, new-intent loading, the back arrow and
 * the file-chooser result. The activity's webView is a container whose first child is the real
 * WebView. The tests drive that child's shadow to add history entries, fire page-load callbacks
 * and reach the clients the activity installed. Fields are instance fields, so each test method
 * gets a freshly built activity.
 */
package com.syrovan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.dahuajingangyan.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest
{
    /**
     * START is the launch url and the one Home returns to; PAGE is the second history entry that
     * the link test adds.
     */
    private static final String START = "http://bbs.example/start", PAGE = "http://bbs.example/page";

    /**
     * setup() runs create, start and resume, so the views exist. Field initializers run top to
     * bottom, so this field must stay above the one that reads activity.webView.
     */
    private final WebActivity activity = Robolectric.buildActivity(WebActivity.class,
        new Intent().putExtra("url", START).putExtra("name", "用户反馈")).setup().get();

    /**
     * The shadow of this inner WebView holds the WebViewClient, the WebChromeClient and the
     * history that the activity's buttons act on.
     */
    private final WebView system = (WebView) ((ViewGroup) activity.webView).getChildAt(0);

    private void click(int id)
    {
        activity.findViewById(id).performClick();
    }

    @Test
    public void pageButtonsAndBackKey() throws Exception
    {
        assertEquals("用户反馈", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        assertEquals(START, activity.webView.getUrl());
        // The shadow keeps history only as told; a link opens in place and the loading bar hides.
        shadowOf(system).pushEntryToHistory(START);
        shadowOf(system).performSuccessfulPageLoadClientCallbacks();
        // A true return means the activity handled the link itself; the url check below shows it
        // loaded the link into the same view.
        assertTrue(shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, PAGE));
        assertEquals(PAGE, activity.webView.getUrl());
        shadowOf(system).pushEntryToHistory(PAGE);
        // Progress updates are posted to the main looper, so it is idled before the bar is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // Back, Forward and the back key walk the two history entries pushed above.
        click(R.id.btnBack);
        assertEquals(START, activity.webView.getUrl());
        click(R.id.btnForward);
        assertEquals(PAGE, activity.webView.getUrl());
        // onKeyDown reports the key as consumed here, with an entry to go back to, instead of
        // letting the activity close.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(START, activity.webView.getUrl());
        click(R.id.btnRefresh);
        assertEquals(1, shadowOf(system).getReloadInvocations());
        // The open page takes a new intent (singleTop) and loads its data.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
            activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).launchMode);
        // The url arrives as the intent's data uri, not as the "url" extra that the launch used.
        activity.onNewIntent(new Intent().setData(Uri.parse(PAGE)));
        assertEquals(PAGE, activity.webView.getUrl());
        // Home still returns to START after the new intent loaded PAGE, so the launch url is kept
        // apart from the current page.
        click(R.id.btnHome);
        assertEquals(START, activity.webView.getUrl());
        click(R.id.btnExit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backArrowFinishes()
    {
        click(R.id.iv_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserResultReachesThePage()
    {
        // A one-slot array lets the lambda hand back the uris, because a lambda can only capture
        // effectively final locals.
        Uri[][] chosen = new Uri[1][];
        // The params only answer mode and accept types; title, hint and createIntent are null, and
        // capture is off.
        shadowOf(system).getWebChromeClient().onShowFileChooser(system, uris -> chosen[0] = uris,
            new WebChromeClient.FileChooserParams()
            {
                public int getMode() { return MODE_OPEN; }
                public String[] getAcceptTypes() { return new String[] {"image/*"}; }
                public boolean isCaptureEnabled() { return false; }
                public CharSequence getTitle() { return null; }
                public String getFilenameHint() { return null; }
                public Intent createIntent() { return null; }
            });
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult routes the result back through onActivityResult with this same request
        // code, which is how it reaches the stored callback.
        assertEquals(1, chooser.requestCode);
        Uri file = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        // The callback gets the single data uri of the result wrapped in a one-element array.
        assertArrayEquals(new Uri[] {file}, chosen[0]);
    }
}
