/*
 * Drives the account-upgrade screen through Robolectric. The activity starts with an old account
 * and password in its extras. Each test fills the new account fields and presses the upgrade
 * button, then waits on background work for one of two outcomes: a finish back to login, or a
 * toast.
 */
package com.syrovan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.core.AppManager;
import com.syrovan.home.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeUserActivityTest
{
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh activity; setup()
     * takes it through create, start and resume so its views exist.
     */
    private final UpgradeUserActivity activity = Robolectric.buildActivity(UpgradeUserActivity.class,
        new Intent().putExtra("upgrade_old_user", "olduser").putExtra("upgrade_old_pwd", "old123")).setup().get();

    private void upgrade(String user, String password)
    {
        ((EditText) activity.findViewById(R.id.et_upgrade_account)).setText(user);
        ((EditText) activity.findViewById(R.id.et_upgrade_password)).setText(password);
        activity.findViewById(R.id.btn_upgrade).performClick();
    }

    @Test
    public void upgradeReturnsToLoginWithTheNewAccount()
    {
        upgrade("newuser", "new123");
        TestUtil.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AppManager.getInstance().login("newuser", "new123"));
    }

    @Test
    public void refusedUpgradeToastsThePlatformsReason()
    {
        upgrade(" ", "new123");
        // A name of one space is refused with the platform's message, and the screen stays open so
        // the user can try again.
        TestUtil.waitFor(() -> "新用户名或密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // An existing name (the demo account) is refused as well; waiting for the new toast text
        // keeps the first toast from satisfying the check.
        upgrade("demo", "x");
        TestUtil.waitFor(() -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
