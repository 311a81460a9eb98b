/*
 * Drives LoginActivity by filling its account and password fields and pressing login, then follows
 * the outcome. A good sign-in finishes into MainActivity, and a wrong password shows the
 * platform's reason in the tip text. An old account raises a dialog offering the upgrade screen.
 * The tests read the activity's fields directly and wait on background work through
 * TestUtil.waitFor.
 */
package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.account.UpgradeUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    /**
     * JUnit creates one per test, so each test starts from a freshly resumed login screen.
     */
    private final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);

    private void signIn(String user, String password)
    {
        login.accountEdit.setText(user);
        login.passwordEdit.setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginOpensMainWithItsTabs()
    {
        signIn("demo", "demo123");
        TestUtil.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestUtil.waitFor(() -> main.findViewById(R.id.ll_channel_list) != null);
        LinearLayout channels = (LinearLayout) main.findViewById(R.id.ll_channel_list);
        // The demo user has two channels, one row each.
        assertEquals(2, channels.getChildCount());
        assertTrue(channels.isShown());
        main.findViewById(R.id.tab_around).performClick();
        // Polled, since the tab's content may not be shown right after the click.
        TestUtil.waitFor(() -> main.findViewById(R.id.ll_arround_share).isShown());
        assertFalse(channels.isShown());
        main.findViewById(R.id.tab_message).performClick();
        // Switching to messages must mark that tab selected and hide the Around rows again.
        TestUtil.waitFor(() -> main.findViewById(R.id.tab_message).isSelected() && !main.findViewById(R.id.ll_arround_share).isShown());
    }

    @Test
    public void refusedLoginShowsThePlatformsReason()
    {
        signIn("demo", "wrong");
        TestUtil.waitFor(() -> login.tipText.getText().toString().equals("密码错误"));
        assertFalse(login.isFinishing());
        // The account watcher: an edit clears the tip, an empty account clears the password.
        login.accountEdit.setText("demo2");
        assertEquals("", login.tipText.getText().toString());
        assertEquals("wrong", login.passwordEdit.getText().toString());
        login.accountEdit.setText("");
        assertEquals("", login.passwordEdit.getText().toString());
    }

    private Dialog oldAccountDialog()
    {
        signIn("olduser", "old123");
        // The old account ends in a showing dialog rather than a finish; the dialog appears after
        // background work, so the latest dialog is polled.
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void upgradeOpensTheUpgradeScreenWithTheOldAccount()
    {
        oldAccountDialog().findViewById(R.id.setting_ok).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UpgradeUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("olduser", next.getStringExtra("upgrade_old_user"));
        assertEquals("old123", next.getStringExtra("upgrade_old_pwd"));
        // Accepting passes the typed credentials on as extras and closes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void theOtherButtonOnlyClosesTheDialog()
    {
        Dialog dialog = oldAccountDialog();
        dialog.findViewById(R.id.setting_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
        // A null result confirms that cancel started no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
