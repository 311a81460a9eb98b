/*
 * Reads the account and password, calls the platform login on a background runner, and posts the
 * result code back to the main thread through handler. showResult then acts on that code: 0 opens
 * the main screen, 2 offers the upgrade dialog, and any other value shows the error text.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dahuajingangyan.client.R;
import com.syrovan.core.AppManager;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.AsyncRunner;

/**
 * The launcher: signs in to the platform and opens the main screen. An old account is offered the
 * upgrade dialog; a refused login shows the platform's reason in the tip text.
 */
public class LoginActivity extends Activity implements View.OnClickListener
{
    TextView tipText;

    EditText accountEdit;

    EditText passwordEdit;

    ConfirmDialog upgradeDialog;

    /**
     * Set only when a login returns 2, from the same credentials the upgrade dialog was shown for.
     */
    String oldUser;

    String oldPassword;

    /**
     * The handler is created while the activity is built on the main thread, so runnables posted
     * to it from the login runner run where views may be touched.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tipText = (TextView) findViewById(R.id.tv_login_tip);
        accountEdit = (EditText) findViewById(R.id.et_login_account);
        passwordEdit = (EditText) findViewById(R.id.et_login_password);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new EmptyTextWatcher(this));
        findViewById(R.id.btn_login).setOnClickListener(this);
        // Built once here and reused for every login that returns 2; its listeners are attached in
        // showResult each time it is shown.
        upgradeDialog = new ConfirmDialog(this, getString(R.string.login_upgrade_prompt), getString(R.string.login_upgrade),
            getString(R.string.cancel));
    }

    @Override
    public void onClick(View view)
    {
        // The account is trimmed but the password is taken as typed, so spaces inside or around a
        // password are kept.
        final String user = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        tipText.setText(R.string.login_running);
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // login is called on the runner thread, off the main thread; the code is kept in a
                // final local so the posted runnable can read it.
                final int result = AppManager.getInstance().login(user, password);
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showResult(result, user, password);
                    }
                });
            }
        });
    }

    private void showResult(int result, String user, String password)
    {
        if (result == 0)
        {
            // finish takes the login screen off the back stack, so Back from the main screen does
            // not return here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else if (result == 2)
        {
            // Clears the running tip set in onClick before the dialog opens.
            tipText.setText("");
            oldUser = user;
            oldPassword = password;
            upgradeDialog.show();
            upgradeDialog.setOkListener(new UpgradeClickListener(this));
            upgradeDialog.setCancelListener(new DismissClickListener(this));
        }
        else
        {
            // The message is read from AppManager after the failed call, on the main thread.
            tipText.setText(AppManager.getInstance().getErrorMessage());
        }
    }
}
