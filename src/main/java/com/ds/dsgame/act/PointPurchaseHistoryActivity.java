/*
 * Fetches the current user's point-addition history from the server and shows it as a scrolling
 * list. onCreate inflates the layout, sets the toolbar title and sets up the recycler, then
 * getHistory sends an asynchronous Retrofit request keyed by Config.userMobile. When the reply
 * succeeds with resStatus 1, its list of UserPointAddDetail entries goes to the inner
 * HistoryAdapter, which binds each entry's amount and date to one row; a failed call only shows a
 * toast.
 */
package com.ds.dsgame.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.pointAddHistory.PointAddHistoryResponse;
import com.ds.dsgame.rest.pojo.pointAddHistory.UserPointAddDetail;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointPurchaseHistoryActivity extends BaseActivity {
    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_purchase_history);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Fund Request History");

        // The layout manager and animator are set before any adapter exists, so the list stays
        // empty until the reply arrives.
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this));
        result_recycler.setItemAnimator(new DefaultItemAnimator());

        getHistory();
    }


    private void getHistory() {
        // Both callbacks call closeProgress first, so the indicator hides again on every way out
        // of the request.
        showProgress();
        Call<PointAddHistoryResponse> call = ApiClient.getApiService().getPointHistory(
                "YOUR_APP_SECRET_KEY",
                Config.userMobile
        );
        call.enqueue(new Callback<PointAddHistoryResponse>() {
            @Override
            public void onResponse(Call<PointAddHistoryResponse> call, Response<PointAddHistoryResponse> response) {
                closeProgress();
                // A non-2xx reply, an empty body or a resStatus other than 1 leaves the list empty
                // with no message; only transport failures reach the toast in onFailure.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        if (response.body().getResStatus() == 1) {
                            // Each successful reply attaches a new adapter, which holds the list
                            // reference it is given, so row count and content follow that list.
                            result_recycler.setAdapter(new HistoryAdapter(response.body().getUserPointAddDetail(), PointPurchaseHistoryActivity.this));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PointAddHistoryResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(PointPurchaseHistoryActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private List<UserPointAddDetail> resultList;
        /**
         * context is stored but not used for inflation; rows are inflated from the parent's
         * context instead.
         */
        Context context;

        public HistoryAdapter(List<UserPointAddDetail> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_add_history_row_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Any exception while binding is printed and the row keeps whatever text it already
            // had, rather than the list crashing.
            final UserPointAddDetail detail = resultList.get(position);
            try {

                holder.amount.setText(detail.getPointAdd());
                // String.valueOf turns whatever type getDate returns into text, while
                // getPointAdd's value is passed to setText directly.
                holder.date.setText(String.valueOf(detail.getDate()));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The row count is the size of the list supplied to the constructor.
            return resultList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            /**
             * Each holder looks up its two views once, so binding a recycled row needs no further
             * findViewById calls.
             */
            TextView amount, date;

            public MyViewHolder(View view) {
                super(view);

                amount = view.findViewById(R.id.amount);
                date = view.findViewById(R.id.date);

            }

        }
    }
}
