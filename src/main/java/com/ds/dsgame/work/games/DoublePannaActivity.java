/*
 * Lets the user build a list of double-panna bets for one game and submit them in a single
 * request. onCreate reads the game and a server timestamp from the launching intent, fills the
 * header, wires the add and submit buttons, then setDate fills the date, bid type and panna
 * spinners and getUserPoints loads the balance. The static userPoint balance is shared by the add
 * checks, by the inner BetItemAdapter (which subtracts each added bet's points and refunds them on
 * delete) and by the profile callback, which overwrites it. notifyAmount recomputes the shown
 * total after each list change, and postDataServer sends the whole list as JSON and clears it on
 * success.
 */
package com.ds.dsgame.work.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.custom.NumberUtils;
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoublePannaActivity extends BaseActivity {

    Spinner spnDate, spnBidType;
    SearchableSpinner spnPanna;
    TextInputEditText ed_amount;
    /**
     * Static, so the value lives across instances of this activity in the process. It starts at 0,
     * and while it is 0 every amount of 10 or more fails the balance check in the add handler.
     */
    public static int userPoint = 0;
    Button btn_add;
    TextView btn_post, userPoints;
    RecyclerView result_recycler;
    BetItemAdapter betItemAdapter;
    Games game;
    /**
     * Seconds value as a string, parsed with Long.parseLong on submit; a non-numeric or missing
     * value makes that parse throw.
     */
    String serverTime;
    /**
     * Shared by the success dialog and the next-date dialog; each close button cancels whichever
     * dialog was assigned here last.
     */
    AlertDialog alertDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_panna);
        // game must be read before setGameData, setDate and the add handler, which all dereference
        // it.
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));

        setGameData();
        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        spnPanna = findViewById(R.id.spnPanna);
        spnBidType = findViewById(R.id.spnBidType);
        ed_amount = findViewById(R.id.ed_amount);
        btn_add = findViewById(R.id.btn_add);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);

        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter owns this list; it is the same list that postDataServer serializes and
        // clears.
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), this);
        result_recycler.setAdapter(betItemAdapter);
        spnPanna.setTitle("Select Panna");
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom and only the first failure is shown.
                // Integer.parseInt is reached only after the empty check, but text that is not a
                // whole number, or is too large for an int, still makes it throw.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(DoublePannaActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(DoublePannaActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (spnPanna.getSelectedItemPosition() < 0) {
                    Toast.makeText(DoublePannaActivity.this, "Please select panna", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(DoublePannaActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(DoublePannaActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString())+10 > userPoint) {
                    Toast.makeText(DoublePannaActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(DoublePannaActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {
                    // The panna text, bid type and date are taken at the selected spinner
                    // positions from NumberUtils.doublePannaList, bidType and date, which back
                    // those spinners, so positions line up. gameDId comes from the launching
                    // intent and the time from TimeUtils.currentTime.
                    BetItem item = new BetItem(game.getId(), String.format("%s",
                            NumberUtils.doublePannaList.get(spnPanna.getSelectedItemPosition())),
                            bidType.get(spnBidType.getSelectedItemPosition()),
                            getIntent().getStringExtra("gameDId"), ed_amount.getText().toString(), date.get(spnDate.getSelectedItemPosition()),
                            TimeUtils.currentTime(), "");
                    // add also deducts the amount from userPoint and refreshes the total, so the
                    // balance shown already excludes pending bets.
                    betItemAdapter.add(item);
                    ed_amount.setText("");
                }
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device time in whole seconds, the unit the serverTime comparison needs.
                long currentTimeInSeconds = System.currentTimeMillis() / 1000;
                Log.e("my", "==>" + currentTimeInSeconds);
                Log.e("server", "===>" + serverTime);
                // Submitting proceeds only when the server time is not later than the device time;
                // for example server 1000 and device 990 shows the device-time message and sends
                // nothing.
                if (Long.parseLong(serverTime) <= currentTimeInSeconds) {
                    if (betItemAdapter.resultList.size() > 0)
                        postDataServer();
                    else
                        Toast.makeText(DoublePannaActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                } else {
                    showToast("Your device time is not correct.");
                }
            }
        });
        // Shows whatever userPoint currently holds until the profile response replaces it.
        userPoints.setText(String.valueOf(userPoint));
        // setDate must run after btn_post is bound, because it may hide that button.
        setDate();
        getUserPoints();
    }

    /**
     * Shows progress, then asks for the profile of Config.userMobile. On a successful response
     * with status 1 it replaces userPoint with the first user detail's total point and reveals the
     * main view; any other response only closes progress, and a transport failure shows a short
     * error toast.
     */
    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_API_KEY", Config.userMobile)
                .enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        closeProgress();
                        // The checks run in this order so getResStatus is never called on a null
                        // body.
                        if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                            // Needs at least one user detail and a numeric total; otherwise get(0)
                            // or parseInt throws.
                            userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                            userPoints.setText(String.valueOf(userPoint));
                            findViewById(R.id.main).setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        closeProgress();
                        Toast.makeText(DoublePannaActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends every pending bet in one call, with the list serialized by Gson into a JSON array of
     * BetItem objects.
     */
    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        ApiClient.getApiService().placeBet("YOUR_API_KEY", Config.userMobile, gson.toJson(betItemAdapter.resultList))
                .enqueue(new Callback<DModel>() {
                    @Override
                    public void onResponse(Call<DModel> call, Response<DModel> response) {
                        closeProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getResStatus() == 1) {
                                // Points were already deducted when each bet was added, so the
                                // list is cleared without touching userPoint.
                                betItemAdapter.resultList.clear();
                                betItemAdapter.notifyDataSetChanged();
                                // Runs after the clear, so the total shown drops to 0.
                                notifyAmount();

                                AlertDialog.Builder builder = new AlertDialog.Builder(DoublePannaActivity.this);
                                View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_success_message, null);
                                builder.setView(dialogView);
                                builder.setCancelable(false);
                                ImageView close_btn = dialogView.findViewById(R.id.close_btn);
                                close_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // alertDialog is assigned below before the dialog is
                                        // shown, so it is set by the time this button can be
                                        // tapped.
                                        alertDialog.cancel();
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();


                            } else {
                                // On a non-1 status the list is kept, so the user can change it
                                // and submit again.
                                Toast.makeText(DoublePannaActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DModel> call, Throwable t) {
                        closeProgress();
                        Toast.makeText(DoublePannaActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fills the header from game: name, open and close times passed to TimeUtils.changeTimeFormat
     * with the patterns HH:mm:ss and h:mm a, the description, and the latest result.
     */
    private void setGameData() {
        TextView close = findViewById(R.id.time_close);
        TextView open = findViewById(R.id.time_open);
        TextView name = findViewById(R.id.name);
        TextView status = findViewById(R.id.status);
        TextView last = findViewById(R.id.number);

        name.setText(game.getName());
        open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss",
                "h:mm a")));
        close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss",
                "h:mm a")));
        status.setText(game.getDescription());
        // Only the first open game entry is used. The two middle values are joined with no
        // separator, so bidNo 123, totals 6 and 8 and closeNo 468 give "123 - 68 - 468".
        if (game.getOpenGame() != null && game.getOpenGame().size() > 0) {
            OpenGame openGame = game.getOpenGame().get(0);
            last.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(),
                    openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
        }
    }

    /**
     * dateShow and date are parallel lists, so index i in the date spinner maps to date.get(i).
     * bidType backs the bid type spinner and is refilled on each date selection.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    List<String> bidType = new ArrayList<>();

    /**
     * Adds at most one date, today, in two parallel forms: a display label and the yyyy-MM-dd
     * value used for bets. When the current time is past the end of today's betting window, no
     * date is added, the submit button is hidden and the next-date dialog is shown.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
        // When open is before close the window ends at close; in the other branch it ends at
        // 23:59:59.
        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(df2.format(c.getTime()));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(df2.format(c.getTime()));
            } else {
                // No date is added here, so the date spinner stays empty, its listener never fires
                // and bidType stays empty.
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(df2.format(c.getTime()));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(df2.format(c.getTime()));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        }
        // The listener is set before the adapter, so when the spinner reports its first item the
        // bid types for that date are loaded.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // bidType is refilled in place and a new adapter is built over it each time a date
                // is chosen.
                bidType.clear();
                bidType.addAll(getBidType(date.get(i), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter<String> bidTypeAdapter = new ArrayAdapter<String>(DoublePannaActivity.this,
                        android.R.layout.simple_spinner_item, bidType);
                bidTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(bidTypeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, dateShow);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(spinnerArrayAdapter);

        // Backed directly by NumberUtils.doublePannaList, so the position the add handler reads
        // maps to the same entry.
        ArrayAdapter<String> pannaAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, NumberUtils.doublePannaList);
        pannaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna.setAdapter(pannaAdapter);
    }

    /**
     * Returns the bid types allowed for a date. A date after today gets both Open and Close. For
     * today, Open and Close are both offered before the open time, only Close between the open
     * time and the window end (close, or 23:59:59 when open is not before close), and nothing
     * after that.
     */
    private List<String> getBidType(String date, String timeOpen, String timeClose) {
        List<String> gameType = new ArrayList<>();

        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd")) {
            gameType.add("Open");
            gameType.add("Close");
        } else {
            if (TimeUtils.is1TimeBefore2Time(timeOpen, timeClose, "HH:mm:ss")) {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(timeOpen, "HH:mm:ss")) {
                    gameType.add("Open");
                    gameType.add("Close");
                } else if (TimeUtils.isCurrentTimeBeforeGivenTime(timeClose, "HH:mm:ss")) {
                    gameType.add("Close");
                } else gameType.clear();
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(timeOpen, "HH:mm:ss")) {
                    gameType.add("Open");
                    gameType.add("Close");
                } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                    gameType.add("Close");
                } else gameType.clear();
            }
        }

        return gameType;
    }


    /**
     * Posts with zero delay to the thread that created the Handler, here the main thread, so the
     * total is computed after the current change finishes. It sums the points of every row and
     * writes the sum into the total view.
     */
    private void notifyAmount() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int cnt = betItemAdapter.getItemCount();
                    List<BetItem> data = betItemAdapter.getResultList();
                    int amount = 0;
                    for (int pos = 0; pos < cnt; pos++) {
                        // Points come from input that passed the add checks, so each parses as an
                        // int.
                        amount += Integer.parseInt(data.get(pos).getPoints());
                    }
                    ((TextView) findViewById(R.id.t_amount)).setText(String.valueOf(amount));
                }
            }
        }, 0);


    }


    /**
     * Besides binding rows, add and delete change the activity's userPoint, its balance label and
     * the total.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {
        List<BetItem> resultList;
        Context context;

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final BetItem res = resultList.get(position);
            holder.digit.setText(res.getGame_digit());
            holder.point.setText(res.getPoints());
            holder.game_type.setText(res.getGame_type());
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public List<BetItem> getResultList() {
            return resultList;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView digit, point, game_type, delete;

            public MyViewHolder(View view) {
                super(view);
                digit = view.findViewById(R.id.digit);
                point = view.findViewById(R.id.point);
                game_type = view.findViewById(R.id.game_type);
                delete = view.findViewById(R.id.delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read on each tap so the position reflects inserts and removals made
                        // since the row was bound.
                        int position = getAdapterPosition();
                        // the row may already be on its way out after a repeated tap
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        delete(position, resultList.get(position));
                    }
                });
            }
        }

        /**
         * Inserts at the end and notifies that index, then deducts the bet's points from the
         * balance and refreshes the total.
         */
        public void add(BetItem item) {
            resultList.add(item);
            notifyItemInserted(resultList.size() - 1);
            userPoint = userPoint - Integer.parseInt(item.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();

        }

        /**
         * Refunds the points before removing, so item must be the entry at pos; both the list and
         * the adapter are updated at the same index.
         */
        public void delete(int pos, BetItem item) {
            userPoint = userPoint + Integer.parseInt(item.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(pos);
            notifyItemRemoved(pos);
            notifyAmount();
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside taps; its close button is the
     * only way out and it ends the activity.
     */
    private void showMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_nextdate_message, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        ImageView close_btn = dialogView.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish runs first, and the dialog is then cancelled through the shared
                // alertDialog field, which this method sets before showing it.
                finish();
                alertDialog.cancel();
            }
        });
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
