/*
 * Shows a list of wins for the mobile number held in Config.userMobile. onCreate sets up the
 * toolbar and a vertical RecyclerView, then getWinHistory makes one asynchronous request and shows
 * a progress indicator until either callback runs. On a successful response with status 1, the
 * returned GameWin list goes into the inner HistoryAdapter, which inflates one row per win and
 * fills five text fields.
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
import com.ds.dsgame.rest.pojo.winhistory.GameWin;
import com.ds.dsgame.rest.pojo.winhistory.WinResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WinningHistoryActivity extends BaseActivity {
    /**
     * Assigned in onCreate before getWinHistory runs, because the response callback attaches the
     * adapter to it.
     */
    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_history);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle,"Winning History");

        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this));
        result_recycler.setItemAnimator(new DefaultItemAnimator());

        getWinHistory();
    }

    private void getWinHistory(){
        showProgress();
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on the
        // main thread on Android, so they can touch views directly.
        ApiClient.getApiService().winHistory("YOUR_APP_SECRET_KEY",Config.userMobile).enqueue(new Callback<WinResponse>() {
            @Override
            public void onResponse(Call<WinResponse> call, Response<WinResponse> response) {
                closeProgress();
                // Both checks are needed because an HTTP error code makes isSuccessful false, and
                // a successful call can still carry a null body. A status other than 1 leaves the
                // list with no adapter and shows no message.
                if (response.isSuccessful()&&response.body()!=null){
                    if (response.body().getResStatus()==1){
                        result_recycler.setAdapter(new HistoryAdapter(response.body().getGameWin(),WinningHistoryActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<WinResponse> call, Throwable t) {
                closeProgress();
                // Only transport failures reach here. HTTP error codes go to onResponse, which
                // shows no message for them.
                Toast.makeText(WinningHistoryActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Keeps the list reference it is given, and getItemCount reads its size directly, so the list
     * must be non-null.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
        private List<GameWin> resultList;
        Context context;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView game_name,digit,amount,game_type,date;

            public MyViewHolder(View view) {
                super(view);

                game_name =  view.findViewById(R.id.game_name);
                digit = view.findViewById(R.id.digit);
                amount =  view.findViewById(R.id.amount);
                game_type =  view.findViewById(R.id.game_type);
                date =  view.findViewById(R.id.date);

            }
        }


        public HistoryAdapter(List<GameWin> items, Context context) {
            resultList = items;
            this.context = context;
        }

        @Override
        public HistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.win_history_row_item, parent, false);

            return new HistoryAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final HistoryAdapter.MyViewHolder holder, final int position) {
            final GameWin gameResults = resultList.get(position);
            try {
                holder.game_name.setText(String.format("%s ( %s )",gameResults.getName(),gameResults.getGameDigitTitle()));
                holder.digit.setText(gameResults.getGameDigit());
                // Amount is points parsed as an int times the rate parsed as a double, so "10" and
                // "9.5" give 95.0. A non-integer points string throws NumberFormatException, which
                // is caught below and leaves this row's game type and date unset.
                holder.amount.setText(String.valueOf(Integer.parseInt(gameResults.getPoints())*Double.parseDouble(gameResults.getGameRate())));
                holder.game_type.setText(gameResults.getGameType());
                holder.date.setText(String.valueOf(gameResults.getDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }


    }
}
