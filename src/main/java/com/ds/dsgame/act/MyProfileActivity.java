/*
 * Loads the profile for the user in Config.userMobile and shows the name, email, mobile and total
 * points. The four TextViews are looked up in onCreate before getUserProfile runs, because the
 * callback writes to them. The R.id.main container becomes visible only after a status-1 reply
 * fills those fields. Every other outcome leaves the container in the visibility its layout gives
 * it.
 */
package com.ds.dsgame.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity extends BaseActivity {


     TextView email , mobile , name , total_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "User Profile");



        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        total_point = findViewById(R.id.total_point);
        getUserProfile();
    }

    private void getUserProfile() {
        showProgress();
       ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
           @Override
           public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
              closeProgress();
              // Only the first entry of the user detail list is read, once for each field.
              if(response.isSuccessful() && response.body()!=null && response.body().getResStatus()==1 ){

                  name.setText(response.body().getUserDetail().get(0).getName());
                  email.setText(response.body().getUserDetail().get(0).getEmail());
                  mobile.setText(response.body().getUserDetail().get(0).getMobile());
                  total_point.setText(response.body().getUserDetail().get(0).getTotalPoint());

                  // Revealed last so the container never shows before its fields are filled.
                  findViewById(R.id.main).setVisibility(View.VISIBLE);
              }
           }

           @Override
           public void onFailure(Call<ProfileResponse> call, Throwable t) {
               closeProgress();
               Toast.makeText(MyProfileActivity.this, "error", Toast.LENGTH_SHORT).show();
           }
       });
    }

}
