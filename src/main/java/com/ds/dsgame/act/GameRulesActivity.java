/*
 * Fetches the page named "PlayRule" from the server and shows its description, parsed as HTML, in
 * the content TextView. The request starts from onCreate. The progress indicator closes on every
 * outcome, and a network failure shows an "error" toast.
 */
package com.ds.dsgame.act;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.pojo.pages.PagesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRulesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rules);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Notice Board / Rules");
        getData();
    }

    private void getData() {
        showProgress();
      ApiClient.getApiService().getPagesDetail("YOUR_APP_SECRET_KEY",  "PlayRule").enqueue(new Callback<PagesResponse>() {
          @Override
          public void onResponse(Call<PagesResponse> call, Response<PagesResponse> response) {
             closeProgress();
             // Only the first result's description is used, and Html.fromHtml turns its markup
             // into styled text before it is set.
             if(response.isSuccessful() &&  response.body()!=null && response.body().getResStatus()==1){
               ((TextView)findViewById(R.id.content)).setText(Html.fromHtml(response.body().getResult().get(0).getDescription()));
             }
          }

          @Override
          public void onFailure(Call<PagesResponse> call, Throwable t) {
            closeProgress();
            Toast.makeText(GameRulesActivity.this, "error", Toast.LENGTH_SHORT).show();
          }
      });
    }

}
