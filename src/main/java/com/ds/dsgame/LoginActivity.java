/*
 * Lets the player into the app, either at once from a saved login or with a mobile number and
 * password. onCreate checks the stored login before inflating any layout, then prefills the mobile
 * field and wires the login, sign-up and forgot-password buttons. doLogin sends the credentials
 * with the stored FCM key. On a status of 1 it records the mobile in Config, in the user prefs and
 * as the temporary username, then opens MainActivity and finishes. Config.userMobile is the value
 * MainActivity's server calls send.
 */
package com.ds.dsgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.forgotPassword.FPMobileNumberActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.utils.SharedPref;
import com.ds.dsgame.utils.UserPrefsUtil;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. A player who is still logged in goes straight on to the home screen.
 */
public class LoginActivity extends BaseActivity {

    TextInputEditText ed_mobile, ed_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Config.userMobile is static and starts empty in a fresh process, so it is restored from
        // the prefs before MainActivity reads it. The return keeps a finishing activity from
        // inflating its layout.
        if (UserPrefsUtil.isUserLogin(this)) {
            Config.userMobile = UserPrefsUtil.getUserMobileNumber(this);
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        ed_mobile = findViewById(R.id.ed_mobile);
        ed_password = findViewById(R.id.ed_password);
        // Prefills the field with the last mobile that logged in successfully; doLogin saves it on
        // success.
        ed_mobile.setText(SharedPref.getUsernameTemp(this));

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        findViewById(R.id.tv_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FPMobileNumberActivity.class));
            }
        });
    }

    private void doLogin() {
        // Both callbacks close this dialog, whatever the outcome of the request.
        showProgress();
        // Captured once and final, so the callback stores exactly the number that was sent, even
        // if the field is edited while the request is in flight.
        final String mobile = ed_mobile.getText().toString();
        ApiClient.getApiService().doLogin("YOUR_APP_SECRET_KEY", mobile, ed_password.getText().toString(),
                SharedPref.getFcmKey(this)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                // A non-2xx reply or an empty body closes the dialog and shows nothing. Status 1
                // means success; any other status shows the server's own message.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        Config.userMobile = mobile;
                        UserPrefsUtil.setUserPrefData(LoginActivity.this, mobile);
                        SharedPref.setUsernameTemp(LoginActivity.this, mobile);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing takes the login screen off the back stack, so Back from the
                        // home screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                // Network and parse failures both end here with the same generic toast.
                Toast.makeText(LoginActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
