/*
 * Lets the user build a list of two-digit bets for one game on today's date and submit them
 * together. onCreate reads the game, server time and title from the launching intent, fills the
 * header, wires the add and post buttons, then fills the date spinner and loads the balance.
 * Adding a bet deducts its amount from the shared userPoint balance shown on screen, deleting
 * refunds it, and notifyAmount recomputes the list total after each change. Posting sends the
 * whole list as one JSON string; on success the list is emptied and a confirmation dialog is
 * shown.
 */
package com.ds.dsgame.work.games;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.custom.TimeUtils;
import com.ds.dsgame.javaclasses.BetItem;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.DModel;
import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.rest.pojo.games.OpenGame;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JodiDigitActivity extends BaseActivity {
    Games game;
    TextInputEditText ed_amount, ed_digit;
    Button btn_add;
    TextView btn_post;
    RecyclerView result_recycler;
    BetItemAdapter betItemAdapter;
    TextView userPoints;
    /**
     * Static, so it is shared by every instance of this screen; it holds the balance minus the
     * amounts of bets currently in the list, and getUserPoints overwrites it with the server
     * value.
     */
    public static int userPoint = 0;
    String serverTime;
    /**
     * Holds whichever dialog was created last; both close listeners read this field when clicked,
     * so they cancel the most recently created dialog.
     */
    AlertDialog alertDialog = null;
    Spinner spnDate;
    /**
     * Parallel lists: entry i of dateShow is the spinner label and entry i of date is the
     * yyyy-MM-dd value stored in the bet; setDate adds to both or to neither.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit);

        // setGameData and setDate both dereference game, so the intent must carry it.
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        String title = getIntent().getStringExtra("title");

        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, title);
        setGameData();

        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        ed_amount = findViewById(R.id.ed_amount);
        ed_digit = findViewById(R.id.ed_digit);
        btn_add = findViewById(R.id.btn_add);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), JodiDigitActivity.this);
        result_recycler.setAdapter(betItemAdapter);

        btn_add.setOnClickListener(v -> {
            // The spinner reports -1 when it has no items, which is the case when setDate added no
            // date because the open time has passed.
            if (spnDate.getSelectedItemPosition() < 0) {
                Toast.makeText(JodiDigitActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
            } else if (!ed_digit.getText().toString().equals("") && ed_digit.getText().toString().length() == 2) {
                if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(JodiDigitActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(JodiDigitActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) + 10 > userPoint) {
                    Toast.makeText(JodiDigitActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(JodiDigitActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {
                    // The bet carries the game id, the digit, the fixed type "Jodi_Digit", the
                    // intent's gameDId, the amount as text, the selected spinner date and the
                    // current time.
                    BetItem betItem = new BetItem(game.getId(), ed_digit.getText().toString(), "Jodi_Digit", getIntent().getStringExtra("gameDId"), ed_amount.getText().toString(), date.get(spnDate.getSelectedItemPosition()), TimeUtils.currentTime(), "");
                    // add also deducts the amount from userPoint and refreshes the total.
                    betItemAdapter.add(betItem);
                    ed_digit.setText("");
                    ed_amount.setText("");
                }

            } else {
                Toast.makeText(JodiDigitActivity.this, "Please enter 2 digit", Toast.LENGTH_LONG).show();
            }
        });
        btn_post.setOnClickListener(view -> {
            // Seconds since the epoch, the same unit serverTime is parsed in; posting is allowed
            // only when serverTime is not ahead of the device, e.g. serverTime 1000 with device
            // time 999 shows the device-time message.
            long currentTime = System.currentTimeMillis() / 1000;

            Log.e("my", "==>" + currentTime);
            Log.e("server", "===>" + serverTime);
            // Long.parseLong throws if the intent supplied no serverTime or a non-numeric one.
            if (Long.parseLong(serverTime) <= currentTime) {
                if (betItemAdapter.resultList.size() > 0) {
                    postDataServer();
                } else {
                    Toast.makeText(JodiDigitActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                }
            } else {
                showToast("Your device time is not correct.");
            }
        });
        userPoints.setText(String.valueOf(userPoint));
        setDate();
        getUserPoints();
    }

    private void getUserPoints() {
        showProgress();
        // Retrofit delivers these callbacks on the main thread, so the views can be updated
        // directly.
        ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // Replaces the local balance with the server total, discarding any local
                        // deductions; the main layout becomes visible only after a status-1 reply.
                        userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                        userPoints.setText(String.valueOf(userPoint));
                        findViewById(R.id.main).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(JodiDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        // The whole bet list becomes a single JSON array string sent as one request field.
        String data = gson.toJson(betItemAdapter.resultList);
        ApiClient.getApiService().placeBet("YOUR_APP_SECRET_KEY", Config.userMobile, data).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {

                        // The list is cleared without refunding, so userPoint stays at the
                        // deducted value that matches what was spent.
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(JodiDigitActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.show_success_message, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(false);
                        ImageView close_btn = dialogView.findViewById(R.id.close_btn);
                        close_btn.setOnClickListener(v -> {
                            // Reads the field assigned below, which is set before the dialog can
                            // be shown and clicked.
                            alertDialog.cancel();

                        });
                        alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        alertDialog.show();
                    } else {
                        // A non-1 status keeps the list and balance unchanged; an unsuccessful
                        // HTTP reply or empty body only closes the progress indicator.
                        Toast.makeText(JodiDigitActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(JodiDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setGameData() {
        TextView time_close = findViewById(R.id.time_close);
        TextView time_open = findViewById(R.id.time_open);
        TextView name = findViewById(R.id.name);
        TextView status = findViewById(R.id.status);
        TextView number = findViewById(R.id.number);

        name.setText(game.getName());
        // Times arrive as HH:mm:ss and are shown as h:mm a, e.g. "14:30:00" becomes "2:30 PM".
        time_open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        time_close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        status.setText(game.getDescription());
        if (game.getOpenGame() != null) {
            if (game.getOpenGame().size() > 0) {
                OpenGame openGame = game.getOpenGame().get(0);
                // The two totals are joined with no separator, e.g. bid 123, totals 6 and 7, close
                // 458 give "123 - 67 - 458".
                String num = openGame.getBidNo() + " - " + openGame.getBidNoTotal() + openGame.getBidCloseNoTotal() + " - " + openGame.getBidCloseNo();
                number.setText(num);
            }
        }
    }


    /**
     * An inner class, so add and delete can change the activity's userPoint and its userPoints
     * view.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {
        List<BetItem> resultList;
        Context context;

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_itme_row_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            BetItem data = resultList.get(position);

            holder.digit.setText(data.getGame_digit());
            holder.point.setText(data.getPoints());
            holder.game_type.setText(data.getGame_type());
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public List<BetItem> getResultList() {
            return resultList;
        }

        public void add(BetItem betItem) {
            resultList.add(betItem);
            // Only the appended row is announced, which lets the item animator animate it.
            notifyItemInserted(resultList.size() - 1);
            userPoint -= Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        public void delete(int position, BetItem data) {
            // Refunds before removing; position and data must refer to the same current row.
            userPoint += Integer.parseInt(data.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView digit, point, game_type, delete;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                digit = itemView.findViewById(R.id.digit);
                point = itemView.findViewById(R.id.point);
                game_type = itemView.findViewById(R.id.game_type);
                delete = itemView.findViewById(R.id.delete);

                delete.setOnClickListener(v -> {
                    // The adapter position is NO_POSITION while a row is being removed, so a
                    // second tap during the animation is ignored instead of indexing a stale
                    // position.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        delete(getAdapterPosition(), resultList.get(getAdapterPosition()));
                    }
                });

            }
        }
    }


    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // True while the current time is before the game's open time; only then is today offered
        // as a bet date, otherwise the spinner stays empty, posting is hidden and a closing dialog
        // appears.
        boolean isBetOpen = TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss");
        if (isBetOpen) {
            dateShow.add(simpleDateFormat.format(calendar.getTime()) + " - Bet Open");
            date.add(sdf.format(calendar.getTime()));
        }else{
            btn_post.setVisibility(View.GONE);
            showMessage();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dateShow);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(adapter);
    }


    private void notifyAmount() {
        // A Handler made without a looper binds to the current thread's looper, so with a zero
        // delay the total is recomputed after the current callback finishes.
        new Handler().postDelayed(() -> {
            if (betItemAdapter != null) {
                int size = betItemAdapter.getItemCount();
                List<BetItem> list = betItemAdapter.getResultList();
                int point = 0;
                for (int i = 0; i < size; i++) {
                    // Sums the amount text of every listed bet, e.g. bets of 50 and 20 show 70.
                    point += Integer.parseInt(list.get(i).getPoints());
                }
                TextView tAmount = findViewById(R.id.t_amount);
                tAmount.setText(String.valueOf(point));
            }
        }, 0);

    }

    private void showMessage(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(JodiDigitActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.show_nextdate_message, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        ImageView close_btn = dialogView.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(v -> {
            // Closing this dialog ends the screen, since no bet date is available.
            finish();
            alertDialog.cancel();

        });
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
    }
}
