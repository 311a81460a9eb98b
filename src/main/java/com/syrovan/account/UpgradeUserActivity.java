/*
 * Collects a new account name and password and, on the button tap, runs AppManager.upgradeUser off
 * the UI thread with the old credentials taken from the launching intent. The result comes back
 * through a UI-thread Handler, which either toasts the platform's error text or opens login and
 * closes this screen.
 */
package com.syrovan.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.home.LoginActivity;
import com.syrovan.utility.AsyncRunner;

/**
 * Replaces an old account (extras upgrade_old_user / upgrade_old_pwd) with a new account and
 * password, then returns to login.
 */
public class UpgradeUserActivity extends Activity implements View.OnClickListener
{
    private EditText accountEdit;

    private EditText passwordEdit;

    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread, where toasts and activity starts belong.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_user);
        accountEdit = (EditText) findViewById(R.id.et_upgrade_account);
        passwordEdit = (EditText) findViewById(R.id.et_upgrade_password);
        findViewById(R.id.btn_upgrade).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // The old credentials are read from the launching intent at tap time; a missing extra
        // gives null, which is passed on as it is.
        final String oldUser = getIntent().getStringExtra("upgrade_old_user");
        final String oldPassword = getIntent().getStringExtra("upgrade_old_pwd");
        // Only the account name is trimmed; the password is kept exactly as typed, so leading or
        // trailing spaces remain part of it.
        final String user = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the AsyncRunner worker; 0 means success, and AppManager keeps the SDK's
                // last error text for the failure branch.
                final int result = AppManager.getInstance().upgradeUser(oldUser, oldPassword, user, password);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Any non-zero result counts as failure.
                        if (result != 0)
                        {
                            Toast.makeText(UpgradeUserActivity.this, AppManager.getInstance().getErrorMessage(),
                                Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // On success the user signs in again from the login screen, and finish
                        // removes this screen so back does not return to it.
                        startActivity(new Intent(UpgradeUserActivity.this, LoginActivity.class));
                        finish();
                    }
                });
            }
        });
    }
}
