/*
 * Shows a vertical list of game digit types with their rates, fetched once from the server when
 * the screen opens. onCreate sets up the toolbar and the RecyclerView, then calls
 * getDataFromServer. That method shows a progress indicator and sends an asynchronous Retrofit
 * request keyed by Config.userMobile. The callback always closes the progress indicator. Only a
 * successful, non-null reply with status 1 installs a new GameDigitAdapter over the returned list,
 * and a network failure shows an "error" toast. The inner adapter binds each item's title and rate
 * into one row layout.
 */
package com.ds.dsgame.act;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigitResponse;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigits;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutGamesActivity extends BaseActivity {



    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_games);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Games");



        result_recycler = findViewById(R.id.result_recycler);
        // A vertical, non-reversed linear layout; the recycler needs a layout manager before the
        // adapter set later in the callback can lay out rows.
        result_recycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        // Called last so the recycler is fully configured before any response can arrive.
        getDataFromServer();

    }







    private void getDataFromServer() {
        showProgress();
       // enqueue runs the request off the main thread, and Retrofit on Android delivers the
       // callback on the main thread, so the callback can touch views directly.
       ApiClient.getApiService().getGameDigit("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<GameDigitResponse>() {
           @Override
           public void onResponse(Call<GameDigitResponse> call, Response<GameDigitResponse> response) {
               closeProgress();
               // A successful HTTP reply with any other status leaves the recycler without an
               // adapter and shows no message.
               if(response.isSuccessful() && response.body()!=null && response.body().getResStatus()==1 ){
                result_recycler.setAdapter(new GameDigitAdapter(response.body().getGameDigits(), AboutGamesActivity.this));
               }
           }

           @Override
           public void onFailure(Call<GameDigitResponse> call, Throwable t) {
               closeProgress();
               Toast.makeText(AboutGamesActivity.this, "error", Toast.LENGTH_SHORT).show();
           }
       });
    }





    /**
     * Holds the list it is given rather than copying it, so rows show that list's contents at bind
     * time.
     */
    public  class   GameDigitAdapter extends RecyclerView.Adapter<GameDigitAdapter.MyViewHolder> {

        private List<GameDigits> resultList;
        Context context;

        public  class MyViewHolder extends RecyclerView.ViewHolder  {
            TextView  game_name , amount ;


            public MyViewHolder(View view) {
                super(view);
                game_name = view.findViewById(R.id.game_name);
                amount = view.findViewById(R.id.amount);

            }
        }




        public  GameDigitAdapter(List<GameDigits> resultList, Context context) {
            this.resultList = resultList;
            this.context=context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.about_games_row_item, parent,false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            GameDigits data = resultList.get(position);
            holder.game_name.setText(data.getGameDigitTitle());
            // Renders the rate as a ratio after a rupee sign, e.g. a rate of 9.5 becomes "₹
            // 1/9.5".
            holder.amount.setText(String.format("₹ 1/%s", data.getGameRate()));

        }


        @Override
        public int getItemCount() {
            // One row per entry of the list passed to the constructor.
            return resultList.size();
        }
    }
}
