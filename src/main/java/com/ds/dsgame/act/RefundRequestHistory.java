/*
 * Lists the user's withdrawal requests and lets pending ones be cancelled. onCreate sets up a
 * vertical recycler, and getDataFromServer fetches the history for Config.userMobile; on resStatus
 * 1 the Histroy list goes to the inner HistoryAdapter. Each row shows the amount, a reformatted
 * date and, for status "0", a cancel control. Tapping that control opens a confirmation dialog.
 * Choosing Yes calls cancelRequest, which on success removes the row from the adapter's list and
 * animates its removal.
 */
package com.ds.dsgame.act;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.rest.pojo.refundHistory.Histroy;
import com.ds.dsgame.rest.pojo.refundHistory.RefundHistoryPojo;
import com.ds.dsgame.utils.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundRequestHistory extends BaseActivity {
    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_request_history);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Transaction History");

        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());

        getDataFromServer();
    }

    private void getDataFromServer() {
        showProgress();
        Call<RefundHistoryPojo> call = ApiClient.getApiService().refundRequestHistory(
                "YOUR_APP_SECRET_KEY", Config.userMobile
        );
        call.enqueue(new Callback<RefundHistoryPojo>() {
            @Override
            public void onResponse(Call<RefundHistoryPojo> call, Response<RefundHistoryPojo> response) {
                closeProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResStatus()==1) {
                            // The adapter keeps this list reference, and cancelRequest later
                            // removes entries from the same list.
                            result_recycler.setAdapter(new HistoryAdapter(response.body().getHistroy(), RefundRequestHistory.this));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RefundHistoryPojo> call, Throwable t) {
                closeProgress();
                Toast.makeText(RefundRequestHistory.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private List<Histroy> resultList;
        Context context;

        public HistoryAdapter(List<Histroy> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_request_row_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final Histroy history = resultList.get(position);
            holder.point.setText(history.getPointAdd());
            // Utility.changeDateFormat receives the stored date string with an input pattern and
            // an output pattern, so the row shows day, month and year only.
            holder.date.setText(
                    Utility.changeDateFormat(
                            history.getDate(),
                            "yyyy-MM-dd hh:mm:ss",
                            "dd MMM yyyy"
                    )
            );

            // only pending requests can be cancelled
            if (history.getStatus().equalsIgnoreCase("0")) {
                // Rows are recycled, so both branches set visibility; a row reused after showing a
                // pending item hides the button again for any other status.
                holder.btn_cancel.setVisibility(View.VISIBLE);
            } else {
                holder.btn_cancel.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        /**
         * The id and position come from the row when the cancel control is tapped and pass
         * unchanged through the dialog to cancelRequest; No only dismisses.
         */
        private void openConfirmDialog(String id, int position) {
            // The dialog is built on the adapter's context, which is this activity as passed in
            // getDataFromServer.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure to cancel this request?");
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancelRequest only queues the asynchronous call, so the dialog closes at
                    // once while the progress indicator stays up until a reply arrives.
                    cancelRequest(id, position);
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        private void cancelRequest(String id, int position) {
            showProgress();
            Call<DModel> call = ApiClient.getApiService().cancelRefund(
                    "YOUR_APP_SECRET_KEY",
                    Config.userMobile,
                    id
            );
            call.enqueue(new Callback<DModel>() {
                @Override
                public void onResponse(Call<DModel> call, Response<DModel> response) {
                    closeProgress();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // A non-2xx reply, an empty body or another resStatus leaves the list
                            // unchanged and shows no message.
                            if (response.body().getResStatus() == 1) {
                                // The entry is removed from the backing list before
                                // notifyItemRemoved, so getItemCount already gives the shorter
                                // size during the animation. For example, cancelling position 2 of
                                // 5 rows leaves 4, and the later rows move up by one.
                                resultList.remove(position);
                                notifyItemRemoved(position);
                                Toast.makeText(context,
                                        response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<DModel> call, Throwable t) {
                    closeProgress();
                    Toast.makeText(RefundRequestHistory.this, "error", Toast.LENGTH_SHORT).show();
                }
            });

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            /**
             * btn_cancel is a TextView used as a button; its listener is set once per holder here,
             * not on each bind.
             */
            TextView point, date, btn_cancel;

            public MyViewHolder(View view) {
                super(view);

                point = view.findViewById(R.id.point);
                date = view.findViewById(R.id.date);
                btn_cancel = view.findViewById(R.id.btn_cancel);

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the id and index match
                        // where the row sits now, after any earlier removals.
                        openConfirmDialog(
                                resultList.get(getAdapterPosition()).getId(),
                                getAdapterPosition()
                        );
                    }
                });

            }
        }
    }
}
