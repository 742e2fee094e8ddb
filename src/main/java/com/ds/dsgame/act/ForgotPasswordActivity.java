/*
 * Lets the user set a new password for the account in Config.userMobile, after checking on the
 * device that both fields are filled and match. The button handler checks the fields in order and
 * stops at the first problem, showing a toast and focusing the field to fix. Only when every check
 * passes does callToServer send the new password. A status-1 reply shows the server's message and
 * closes the screen. Any other status shows the message and keeps the screen open for another try.
 */
package com.ds.dsgame.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends BaseActivity {


    Button btn_login;
    TextInputEditText ed_conf_password,ed_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Update Password");

        btn_login = findViewById(R.id.btn_login);
        ed_conf_password = findViewById(R.id.ed_conf_password);
        ed_password = findViewById(R.id.ed_password);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run as an else-if chain, so each tap reports only the first problem
                // found.
                if(ed_password.getText().toString().isEmpty()){
                    showToast("Enter Password");
                    ed_password.requestFocus();
                }else if(ed_conf_password.getText().toString().isEmpty()){
                    showToast("Enter confirm password");
                    ed_conf_password.requestFocus();
                }else if(!ed_conf_password.getText().toString().equals(ed_password.getText().toString())){
                    showToast("Password & Confirm Password should be same");
                    ed_conf_password.requestFocus();
                }else {

                    callToServer();
                }

            }
        });

    }

    private void callToServer() {
        showProgress();
        // Reads the password field again at send time, so the value sent is what the field holds
        // when the request starts.
        ApiClient.getApiService().updatePassword("YOUR_APP_SECRET_KEY", Config.userMobile, ed_password.getText().toString()).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                 closeProgress();

                 if(response.isSuccessful() && response.body()!=null ){
                     if(response.body().getResStatus()==1 ){
                         Toast.makeText(ForgotPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                         // The screen closes only on success; every other outcome leaves the user
                         // on it.
                         finish();
                     }else{
                         Toast.makeText(ForgotPasswordActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                     }
                 }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(ForgotPasswordActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
