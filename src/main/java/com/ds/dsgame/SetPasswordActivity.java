/*
 * Completes registration by sending the verified mobile number, a name, a six-character password
 * and the stored FCM key to the server. When the server answers with resStatus 1, the number is
 * saved to Config and preferences, MainActivity is started and the task's back stack is cleared.
 * Any other status shows the server's message.
 */
package com.ds.dsgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ActivitySetPasswordBinding;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.utils.SharedPref;
import com.ds.dsgame.utils.UserPrefsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPasswordActivity extends BaseActivity {

    ActivitySetPasswordBinding binding;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_password);
        mobile = getIntent().getStringExtra("mobile");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Set Detail");

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so a name of spaces passes.
                if (binding.edUserName.getText().toString().isEmpty()) {
                    Toast.makeText(SetPasswordActivity.this, "Enter your name", Toast.LENGTH_SHORT).show();
                    binding.edUserName.requestFocus();
                } else if (binding.edPassword.getText().toString().length() != 6) {
                    Toast.makeText(SetPasswordActivity.this, "Enter 6 character long password", Toast.LENGTH_SHORT).show();
                    binding.edPassword.requestFocus();
                } else {
                    callToServer();
                }
            }
        });

    }

    private void callToServer() {
        showProgress();
        ApiClient.getApiService().registerUser("YOUR_APP_SECRET_KEY", mobile,
                              binding.edUserName.getText().toString(), binding.edPassword.getText().toString(),
                SharedPref.getFcmKey(this)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // Config.userMobile is the number other screens send to the server, for
                        // example NotificationActivity when it loads notifications.
                        Config.userMobile = mobile;
                        UserPrefsUtil.setUserPrefData(SetPasswordActivity.this, mobile);
                        SharedPref.setUsernameTemp(SetPasswordActivity.this, mobile);
                        startActivity(new Intent(SetPasswordActivity.this, MainActivity.class));
                        // finishAffinity closes this activity and the sign-up screens beneath it,
                        // so Back from MainActivity does not reopen the registration flow.
                        finishAffinity();
                        finish();
                    } else {
                        // Shows the rejection text that the server supplied.
                        Toast.makeText(SetPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(SetPasswordActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
