/*
 * Tests the cloud storage screen, which receives the cloud state and deadline text as the intent
 * extras "cloudstate" and "clouddeadline" and returns them as its result. open() sets
 * CloudManager's static state and paidUntil before building the screen, so the extras match what
 * CloudManager reports.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dahuajingangyan.client.R;
import com.syrovan.TestUtil;
import com.syrovan.cloud.CloudManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StorageCloudActivityTest
{
    static StorageCloudActivity open(int state, long paidUntil)
    {
        CloudManager.state = state;
        CloudManager.paidUntil = paidUntil;
        StorageCloudActivity a = Robolectric.buildActivity(StorageCloudActivity.class,
                new Intent().putExtra("cloudstate", state).putExtra("clouddeadline", CloudManager.getDeadline())).setup().get();
        // waitFor is called with a condition that is already true; the tests call it here before
        // reading the screen.
        TestUtil.waitFor(() -> true);
        return a;
    }

    @Test
    public void unpaidCloudIsReactivatedAndReturned()
    {
        // State 4 with paidUntil one day ahead (86,400,000 ms). The deadline row shows the pay
        // prompt instead of a date, and the switch starts off.
        StorageCloudActivity a = open(4, System.currentTimeMillis() + 86400000L);
        assertEquals("充值缴费", a.deadlineText.getText().toString());
        assertFalse(a.cloudSwitch.isToggleOn());

        a.cloudSwitch.performClick();
        TestUtil.waitFor(() -> "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful open moves the state to 2, and the row then shows CloudManager's deadline
        // text.
        assertEquals(2, CloudManager.state);
        assertTrue(a.cloudSwitch.isToggleOn());
        assertEquals(CloudManager.getDeadline(), a.deadlineText.getText().toString());

        // Back finishes with RESULT_OK and returns the new state and deadline under the same extra
        // names that opened the screen.
        a.findViewById(R.id.setting_cloud_back).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("cloudstate", 0));
        assertEquals(CloudManager.getDeadline(), shadowOf(a).getResultIntent().getStringExtra("clouddeadline"));
    }

    @Test
    public void enableFailureAndClause()
    {
        // State 1 with paidUntil 0 hides the deadline row. Unchecking the clause box disables the
        // switch, so the box is checked again before the click.
        StorageCloudActivity a = open(1, 0);
        assertEquals(View.GONE, a.deadlineLayout.getVisibility());
        a.findViewById(R.id.tv_cloud_clause).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        a.clauseCheckBox.setChecked(false);
        assertFalse(a.cloudSwitch.isEnabled());
        a.clauseCheckBox.setChecked(true);

        // An unpaid account cannot open the service.
        a.cloudSwitch.performClick();
        TestUtil.waitFor(() -> "开通失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the state stays 1, the switch stays off and the wait dialog is closed.
        assertEquals(1, CloudManager.state);
        assertFalse(a.cloudSwitch.isToggleOn());
        assertFalse(a.waitDialog.isShowing());
    }
}
