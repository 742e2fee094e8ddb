/*
 * Sends a request to add points for Config.userMobile, and links to a history screen from the
 * toolbar menu. The button handler accepts an amount of at least 500 and then calls requestPoint.
 * On a status-1 reply it shows the server's message and opens WhatsApp through
 * Utility.openWhatsApp with a prefilled message naming the amount. It then clears the field. The
 * menu's history item opens PointPurchaseHistoryActivity.
 */
package com.ds.dsgame.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.utils.Utility;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointPurchaseActivity extends BaseActivity {


    Button btn_add;
    TextInputEditText ed_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_purchase);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Add Fund");



        ed_point = findViewById(R.id.ed_point);
        btn_add = findViewById(R.id.btn_add);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because || short-circuits, parseInt runs only on non-empty text, e.g. "499" is
                // rejected with the toast and "500" is sent.
                if(ed_point.getText().toString().isEmpty() || Integer.parseInt(ed_point.getText().toString()) < 500){
                    Toast.makeText(PointPurchaseActivity.this, "Please enter minimum 500 point", Toast.LENGTH_LONG).show();
                }else {
                    requestPoint();
                }
            }
        });


    }





    private void requestPoint() {
        showProgress();

        ApiClient.getApiService().pointAddRequest("YOUR_APP_SECRET_KEY", Config.userMobile, ed_point.getText().toString()).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if(response.isSuccessful() && response.body()!=null){
                    if(response.body().getResStatus()==1){
                        Toast.makeText(PointPurchaseActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // The amount is read from the field here, before the next line clears it,
                        // so these two steps must keep this order.
                        Utility.openWhatsApp(PointPurchaseActivity.this, "+910000000000", "Hi sir please add " + ed_point.getText().toString()+" point");
                        ed_point.setText("");
                    }else{
                        Toast.makeText(PointPurchaseActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(PointPurchaseActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates point_purchsase_menu into the toolbar, which supplies the action_history item
        // handled below.
        getMenuInflater().inflate(R.menu.point_purchsase_menu, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items break out of the switch and return true; unknown ids go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_history:
                startActivity(new Intent(this, PointPurchaseHistoryActivity.class));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
