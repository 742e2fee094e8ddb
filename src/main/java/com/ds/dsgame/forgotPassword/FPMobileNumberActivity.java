/*
 * Starts a password reset from a mobile number. A button press checks that the field holds exactly
 * ten characters, then asks the server for the profile tied to that number. A status of 1 opens
 * FPOtpActivity with the number passed as the "mobile" extra, and any other status shows a sign-up
 * toast. The binding is set in onCreate and read again inside the network callback, so the
 * callback forwards whatever the field holds when the response arrives.
 */
package com.ds.dsgame.forgotPassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ActivityFpMobileNumberBinding;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FPMobileNumberActivity extends BaseActivity {

    ActivityFpMobileNumberBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fp_mobile_number);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Forgot password");


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Length is the only check made here, so an empty field or a nine-digit entry stops
               // with a toast and puts focus back on the field.
               if(binding.edUserName.getText().toString().length()!=10){
                   showToast("Enter 10 digit mobile number");
                   binding.edUserName.requestFocus();

               }
               else {
                   callToServer();
               }
            }
        });


    }

    /**
     * The lookup runs asynchronously. The progress indicator is shown before the call and closed
     * first thing in both callbacks, so every outcome dismisses it.
     */
    private void callToServer() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY",binding.edUserName.getText().toString()).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                closeProgress();
                // A non-2xx reply or an empty body only closes the progress indicator; no message
                // is shown.
                if (response.isSuccessful() && response.body()!=null){
                    // Only a status of exactly 1 counts as an existing user, and every other value
                    // gets the sign-up toast.
                    if(response.body().getResStatus() ==1){
                        Intent intent = new Intent(FPMobileNumberActivity.this, FPOtpActivity.class);
                        // The number is read again from the field rather than kept from the
                        // request, so this is the field's current text.
                        intent.putExtra("mobile",binding.edUserName.getText().toString());
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(FPMobileNumberActivity.this,"User not exists. you have to sign up",Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {

                closeProgress();
                Toast.makeText(FPMobileNumberActivity.this,"error",Toast.LENGTH_SHORT).show();

            }
        });
    }
}
