/*
 * First step of sign-up: checks whether a ten-character mobile number already has a profile on the
 * server. A resStatus of 1 means a profile exists, and sign-up stops with a message. Any other
 * status passes the number to OtpActivity for SMS verification.
 */
package com.ds.dsgame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ActivitySignUpBinding;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity {

    ActivitySignUpBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Sign up");

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so a count other than exactly 10 characters, such as
                // 9 or 11, is rejected.
                if (binding.edUserName.getText().toString().length() != 10) {
                    showToast("Enter 10 digit mobile number");
                    binding.edUserName.requestFocus();
                } else {
                    callToServer();
                }
            }
        });

    }

    private void callToServer() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY", binding.edUserName.getText().toString()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();

                if (response.isSuccessful() && response.body() != null) {
                    // A resStatus of 1 means the profile lookup found this number.
                    if (response.body().getResStatus() == 1) {
                        Toast.makeText(SignUpActivity.this, "User already exists", Toast.LENGTH_SHORT).show();
                    } else {
                        // This screen is not finished, so Back from OtpActivity returns here with
                        // the number still entered.
                        Intent i = new Intent(SignUpActivity.this, OtpActivity.class);
                        i.putExtra("mobile", binding.edUserName.getText().toString());
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                // Only network or parsing failures reach here. Server-side rejections arrive in
                // onResponse.
                Toast.makeText(SignUpActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
