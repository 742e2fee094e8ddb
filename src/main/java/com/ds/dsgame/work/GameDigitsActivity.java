/*
 * Shows the bet types available for one game as a two-column image grid, and opens the matching
 * entry screen when a tile is tapped. On create, the list is fetched from the server. A tile tap
 * maps the item's digit code to an activity, copies in the game this screen was opened with along
 * with the code and title, and hands the intent to sentToNext. sentToNext asks the server for its
 * current time and starts the activity only when the device clock is at most three seconds behind
 * it, passing that server time along. Both network calls show a progress indicator, and every
 * callback closes it.
 */
package com.ds.dsgame.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigitResponse;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigits;
import com.ds.dsgame.work.games.DPMotorActivity;
import com.ds.dsgame.work.games.DigitBaseJodiActivity;
import com.ds.dsgame.work.games.DoublePannaActivity;
import com.ds.dsgame.work.games.FullSangamDigitActivity;
import com.ds.dsgame.work.games.HalfSangamDigitActivity;
import com.ds.dsgame.work.games.JodiDigitActivity;
import com.ds.dsgame.work.games.SPMotorActivity;
import com.ds.dsgame.work.games.SingleDigitActivity;
import com.ds.dsgame.work.games.SinglePannaActivity;
import com.ds.dsgame.work.games.TriplePannaActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameDigitsActivity extends BaseActivity {

    /**
     * Set once in onCreate; the server callback later attaches the adapter to it.
     */
    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_digits);


        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));

        // initialize the View
        result_recycler = findViewById(R.id.result_recycler);
        // Two columns, so tiles fill the grid in pairs, left to right.
        result_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        result_recycler.setItemAnimator(new DefaultItemAnimator());

        // The grid stays empty until this request succeeds, because no adapter is set before then.
        getDataFromServer();

    }

    private void getDataFromServer() {
        showProgress();
        // Sends Config.userMobile as read when the request starts. The call runs asynchronously,
        // and Retrofit delivers the callbacks below on the main thread on Android, so views can be
        // updated directly there.
        ApiClient.getApiService().getGameDigit("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<GameDigitResponse>() {
            @Override
            public void onResponse(Call<GameDigitResponse> call, Response<GameDigitResponse> response) {
                // The progress indicator is closed before any check, so it goes away even when the
                // reply is rejected.
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // Only a status of 1 fills the grid; any other status, an error HTTP code or
                    // an empty body leaves it blank with no message.
                    if (response.body().getResStatus() == 1) {
                        // The adapter keeps a reference to the returned list and uses the activity
                        // as its context for building intents.
                        result_recycler.setAdapter(new GameDigitAdapter(response.body().getGameDigits(), GameDigitsActivity.this));
                    }
                }
            }

            @Override
            public void onFailure(Call<GameDigitResponse> call, Throwable t) {
                closeProgress();
                // Network or parsing failures only show a short toast; nothing is retried.
                Toast.makeText(GameDigitsActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The intent must already name the target activity and carry its extras; this method adds only
     * serverTime.
     */
    void sentToNext(final Intent intent) {
        showProgress();
        ApiClient.getApiService().currentTimeStamp().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                closeProgress();
                try {
                    // A non-success HTTP reply only closes the progress indicator; no toast is
                    // shown.
                    if (response.isSuccessful()) {
                        Log.e("my", "==>" + (System.currentTimeMillis() / 1000));
                        Log.e("server", "===>" + response.body());
                        // The server value is treated as whole seconds since the epoch. With a
                        // device time of 1000 s the limit is 1003, so a server time of 1002 passes
                        // and 1004 is rejected. A device clock ahead of the server always passes.
                        long cs = (System.currentTimeMillis() / 1000) + 3;//allow 3 sec.
                        // A null or non-numeric body makes parseLong throw, and the catch turns
                        // that into the time-error toast.
                        if (Long.parseLong(response.body()) <= cs) {
                            //sent to next activity
                            intent.putExtra("serverTime", response.body());
                            // Started from this activity without finishing it, so back navigation
                            // returns to the grid.
                            startActivity(intent);
                        } else {
                            showToast("Your device time is not correct.");
                        }
                    }
                } catch (Exception ignored) {
                    showToast("Time Error Occurred..");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                closeProgress();
                showToast("Time Error Occurred..");
            }
        });
    }

    /**
     * Binds each GameDigits item to a tile that shows its image. The click handler in the view
     * holder does the routing, so the adapter itself only loads images.
     */
    public class GameDigitAdapter extends RecyclerView.Adapter<GameDigitAdapter.MyViewHolder> {

        Context context;
        /**
         * Held by reference and never copied; getItemCount calls size on it, so it must not be
         * null.
         */
        private List<GameDigits> resultList;

        public GameDigitAdapter(List<GameDigits> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the view itself; passing parent
            // still gives the row its layout params from the grid.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_digit_row_item, parent, false);

            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            GameDigits gameResult = resultList.get(position);

            // The image path from the server is appended to the server's base address.
            Picasso.get().load(String.format("%s%s", Config.baseUrl, gameResult.getImage())).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return resultList.size();

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            public MyViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                // One listener per holder, set when the holder is created. It reads the position
                // at click time, so a recycled holder routes to the item it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GameDigits games = resultList.get(getAdapterPosition());
                        // Codes are compared as strings, ignoring case. Codes 1, 2, 4, 6, 7, 8,
                        // 13, 15, 16 and 17 each open their own screen, and any other code is
                        // ignored. Every branch goes through sentToNext, so no screen opens
                        // without the clock check.
                        if (games.getGameDigit().equalsIgnoreCase("1")) {
                            //Single Digit
                            Intent intent = new Intent(context, SingleDigitActivity.class);
                            // getIntent here is the enclosing activity's, so the game object this
                            // screen was opened with is forwarded as it came. gameDId carries the
                            // code that selected this branch.
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("2")) {
                            //Jodi Digit
                            Intent intent = new Intent(context, JodiDigitActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("16")) {
                            //Half Sangam
                            Intent intent = new Intent(context, HalfSangamDigitActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("17")) {
                            //Full Sangam
                            Intent intent = new Intent(context, FullSangamDigitActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("6")) {
                            //Single Panna
                            Intent intent = new Intent(context, SinglePannaActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("7")) {
                            //Double Panna
                            Intent intent = new Intent(context, DoublePannaActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("8")) {
                            //Triple Panna
                            Intent intent = new Intent(context, TriplePannaActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("13")) {
                            //SP Motor
                            Intent intent = new Intent(context, SPMotorActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("15")) {
                            //DP Motor
                            Intent intent = new Intent(context, DPMotorActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        } else if (games.getGameDigit().equalsIgnoreCase("4")) {
                            //Digit base Jodi
                            Intent intent = new Intent(context, DigitBaseJodiActivity.class);
                            intent.putExtra("game", getIntent().<Games>getParcelableExtra("game"));
                            intent.putExtra("gameDId", games.getGameDigit());
                            intent.putExtra("title", games.getGameDigitTitle());
                            sentToNext(intent);

                        }

                    }
                });
            }
        }
    }
}
