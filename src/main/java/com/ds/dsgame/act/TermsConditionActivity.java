/*
 * Shows the terms and conditions text fetched from the server. onCreate sets up the layout and
 * toolbar, then getData requests the page named "TermCondition" asynchronously. On a successful
 * reply with resStatus 1, the description of the first result entry goes into the content
 * TextView. A non-2xx reply or another status shows nothing, and a transport failure shows a
 * toast.
 */
package com.ds.dsgame.act;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.pojo.pages.PagesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsConditionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Terms & Conditions");

        getData();
    }

    private void getData() {
        showProgress();
        Call<PagesResponse> call = ApiClient.getApiService().getPagesDetail(
                "YOUR_APP_SECRET_KEY",
                "TermCondition"
        );
        call.enqueue(new Callback<PagesResponse>() {
            @Override
            public void onResponse(Call<PagesResponse> call, Response<PagesResponse> response) {
                closeProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResStatus() == 1) {
                            TextView content=findViewById(R.id.content);
                            // Only element 0 of the result list is read; the view lookup works
                            // because onCreate already set the content view before the request
                            // went out.
                            content.setText(response.body().getResult().get(0).getDescription());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PagesResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(TermsConditionActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
