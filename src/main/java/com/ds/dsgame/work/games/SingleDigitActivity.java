/*
 * Lets the user build and submit a list of single-digit bets for one game passed in through the
 * intent. onCreate fills the game header, wires the add and post buttons, then SetData offers
 * today in the date spinner only while betting is open; picking a date refills the bid-type
 * spinner through getBidType. Each added bet is held by BetItemAdapter, which deducts its points
 * from the shared static userPoint balance and refunds them on delete, while notifyAmount shows
 * the running total. Posting sends the whole list as one JSON string and clears it on success, and
 * getUserPoints replaces the cached balance with the server's value.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class SingleDigitActivity extends BaseActivity {
    Spinner spnDate, spnBidType;
    Button btn_add;
    TextView btn_post, userPoints;
    TextInputEditText ed_amount, ed_digit;
    RecyclerView result_recycler;
    BetItemAdapter betItemAdapter;
    Games game;
    AlertDialog alertDialog = null;
    /**
     * Parallel to date: the entry at each index is the human-readable spinner label for the
     * yyyy-MM-dd value at the same index in date, so both lists must always be appended together.
     */
    List<String> dateShow = new ArrayList<>();
    /**
     * Holds the yyyy-MM-dd value stored in each BetItem, looked up with the date spinner's
     * selected position.
     */
    List<String> date = new ArrayList<>();
    /**
     * Backing list for the bid-type spinner; it is refilled on every date selection and read by
     * index when a bet is added.
     */
    List<String> bidType = new ArrayList<>();
    String serverTime;
    /**
     * Static, so the balance outlives this activity instance; it is lowered by each added bet,
     * raised by each deleted one, and overwritten whenever the profile call succeeds.
     */
    public static int userPoint = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit);
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));

        setGameData();
        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        spnBidType = findViewById(R.id.spnBidType);
        ed_amount = findViewById(R.id.ed_amount);
        ed_digit = findViewById(R.id.ed_digit);
        btn_add = findViewById(R.id.btn_add);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), this);
        result_recycler.setAdapter(betItemAdapter);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A spinner with no items reports -1 here, which happens when SetData offered no
                // date because betting has closed.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(SingleDigitActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(SingleDigitActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (ed_digit.getText().toString().equals("")) {
                    Toast.makeText(SingleDigitActivity.this, "Please enter digit", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(SingleDigitActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(SingleDigitActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if ((Integer.parseInt(ed_amount.getText().toString()) + 10) > userPoint) {
                    Toast.makeText(SingleDigitActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if ((Integer.parseInt(ed_amount.getText().toString()) > 10000)) {
                    Toast.makeText(SingleDigitActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {
                    // Arguments in order: game id, digit, selected bid-type label, the gameDId
                    // intent extra, the amount as typed, the selected yyyy-MM-dd date, the current
                    // time and an empty string.
                    BetItem item = new BetItem(game.getId(), ed_digit.getText().toString(), bidType.get(spnBidType.getSelectedItemPosition()), getIntent().getStringExtra("gameDId"), ed_amount.getText().toString(), date.get(spnDate.getSelectedItemPosition()), TimeUtils.currentTime(), "");
                    // The adapter's add also deducts the points and refreshes the total, so the
                    // balance check above has already run against the pre-bet balance.
                    betItemAdapter.add(item);
                    ed_digit.setText("");
                    ed_amount.setText("");
                }
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Device clock in epoch seconds, compared with the serverTime extra, which is
                // parsed as a long in the same unit.
                long currentTime = (System.currentTimeMillis() / 1000);
                Log.e("my", "==>" + currentTime);
                Log.e("server", "===>" + serverTime);

                // Posting is allowed only when the device clock is not behind serverTime; with
                // serverTime 1000 and a device time of 990 the user is told the device time is
                // wrong.
                if (Long.parseLong(serverTime) <= currentTime) {
                    if (betItemAdapter.getResultList().size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(SingleDigitActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }
            }
        });

        // Shows the cached static balance at once; getUserPoints below replaces it when the
        // profile call succeeds.
        userPoints.setText(String.valueOf(userPoint));
        // SetData reads btn_post and the spinners, so it must run after the findViewById calls
        // above.
        SetData();
        getUserPoints();
    }

    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_API_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResStatus() == 1) {
                            // Uses the first user detail's total point, parsed from a string; this
                            // also discards any deductions from bets still sitting unposted in the
                            // list.
                            userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                            userPoints.setText(String.valueOf(userPoint));
                            // The main layout is revealed only on a successful response with
                            // status 1, so a failed call leaves it in its layout-defined state.
                            findViewById(R.id.main).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(SingleDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        // The entire bet list is serialised into a single JSON array string and sent as one
        // parameter.
        String json = gson.toJson(betItemAdapter.getResultList());
        ApiClient.getApiService().placeBet("YOUR_API_KEY", Config.userMobile, json).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResStatus() == 1) {
                            // This clears the adapter's own list; userPoint is left alone because
                            // the points were already deducted when each bet was added, and
                            // notifyAmount then resets the total to 0.
                            betItemAdapter.getResultList().clear();
                            betItemAdapter.notifyDataSetChanged();
                            notifyAmount();
                            AlertDialog.Builder builder = new AlertDialog.Builder(SingleDigitActivity.this);
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogLayout = inflater.inflate(R.layout.show_success_message, null);
                            builder.setView(dialogLayout);
                            builder.setCancelable(false);
                            ImageView close_btn = dialogLayout.findViewById(R.id.close_btn);

                            close_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The field is assigned a few lines below, before the dialog
                                    // is shown, so it is set by the time this click can run.
                                    alertDialog.cancel();
                                }
                            });
                            alertDialog = builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        } else {
                            Toast.makeText(SingleDigitActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(SingleDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the game header from the parcelled game; it runs before the other views are looked up
     * and needs game to be non-null.
     */
    private void setGameData() {
        TextView time_close, time_open, name, status, number;
        time_close = findViewById(R.id.time_close);
        time_open = findViewById(R.id.time_open);
        name = findViewById(R.id.name);
        status = findViewById(R.id.status);
        number = findViewById(R.id.number);

        name.setText(game.getName());
        // Converts 24-hour server times to a 12-hour display, for example 15:30:00 becomes 3:30
        // PM.
        String strTime1 = TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a");
        time_open.setText(String.format("Open : %s", strTime1));
        String strTime2 = TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a");
        time_close.setText(String.format("Close : %s", strTime2));
        status.setText(game.getDescription());
        if (game.getOpenGame() != null)
            if (game.getOpenGame().size() > 0) {
                OpenGame openGame = game.getOpenGame().get(0);
                // Joins the first open game's values as bidNo, then bidNoTotal and bidCloseNoTotal
                // run together, then bidCloseNo, each group separated by a dash.
                number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
            }
    }

    /**
     * Offers at most one date, today, and only while betting is still open. Otherwise it hides the
     * post button and shows the closed message, which leaves the date spinner empty.
     */
    private void SetData() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");

        // When open is before close the game runs within one day, so today stays open until the
        // close time; both inner branches add the same entry, which in effect means any time
        // before close.
        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {  //check timeOpen before timeClose

            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {   //check time is before timeOpen
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(formattedDate.format(c.getTime()));
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) { //check time is before timeClose
                    dateShow.add(df.format(c.getTime()) + " - Bet Open");
                    date.add(formattedDate.format(c.getTime()));
                } else {
                    btn_post.setVisibility(View.GONE);
                    showMessage();
                }
            }
        } else {

            // Close is not after open here, so today is offered before the open time or up to
            // 23:59:59; only the final second of the day falls into the closed branch.
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(formattedDate.format(c.getTime()));

            } else  if(TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                dateShow.add(df.format(c.getTime()) + " - Bet Open");
                date.add(formattedDate.format(c.getTime()));

            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        }

        // The listener is set before the adapter so that the spinner's initial selection, position
        // 0, also fills the bid types.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bidType.clear();
                // position indexes date because date and dateShow are built in step.
                bidType.addAll(getBidType(date.get(position), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter<String> Adapter = new ArrayAdapter<String>(SingleDigitActivity.this, android.R.layout.simple_spinner_item, bidType);
                Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(Adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(SingleDigitActivity.this, android.R.layout.simple_spinner_item, dateShow);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(dateAdapter);
    }

    /**
     * Returns the bid types still allowed for the given yyyy-MM-dd date. A date after today gets
     * both types. For today, a same-day game allows both before the open time, only Close between
     * open and close, and none after close. A game whose close is not after its open allows both
     * before open and Close for the rest of the day.
     */
    private List<String> getBidType(String date, String time_open, String time_close) {
        List<String> bidType = new ArrayList<>();
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd")) {
            bidType.add("Open");
            bidType.add("Close");
        } else {
            if (TimeUtils.is1TimeBefore2Time(time_open, time_close, "HH:mm:ss")) {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(time_open, "HH:mm:ss")) {
                    bidType.add("Open");
                    bidType.add("Close");
                } else {
                    if (TimeUtils.isCurrentTimeBeforeGivenTime(time_close, "HH:mm:ss")) {
                        bidType.add("Close");
                    } else {
                        // The list is already empty here; an empty result leaves the spinner
                        // blank, so adding a bet fails with the game-type message.
                        bidType.clear();
                    }
                }
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(time_open, "HH:mm:ss")) {
                    bidType.add("Open");
                    bidType.add("Close");
                } else  if(TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                    bidType.add("Close");
                } else {
                    bidType.clear();
                }
            }
        }
        return bidType;
    }

    /**
     * Inner class so that add and delete can update the activity's static balance and balance
     * label and trigger notifyAmount as the list changes.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {
        Context context;
        /**
         * The same list instance is returned by getResultList and is cleared in place after a
         * successful post.
         */
        List<BetItem> resultList;

        public BetItemAdapter(List<BetItem> result, Context context) {
            this.resultList = result;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView delete, digit, point, game_type;

            public MyViewHolder(View view) {
                super(view);
                digit = view.findViewById(R.id.digit);
                point = view.findViewById(R.id.point);
                game_type = view.findViewById(R.id.game_type);
                delete = view.findViewById(R.id.delete);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int adapterPosition = getAdapterPosition();
                        // NO_POSITION is reported while the holder is being removed or is waiting
                        // for layout; returning early avoids resultList.get(-1).
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        BetItem item = resultList.get(adapterPosition);
                        delete(adapterPosition, item);
                    }
                });
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bet_itme_row_item, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            BetItem item = resultList.get(position);
            holder.digit.setText(item.getGame_digit());
            holder.point.setText(item.getPoints());
            holder.game_type.setText(item.getGame_type());
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public List<BetItem> getResultList() {
            return resultList;
        }

        /**
         * Adds the item and charges its points against the balance, for example a balance of 500
         * and a 100-point bet leave 400.
         */
        public void add(BetItem item) {
            resultList.add(item);
            notifyItemInserted(resultList.size()-1);
            userPoint = userPoint - Integer.parseInt(item.getPoints());

            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        /**
         * Reverses add: the item's points are refunded before it is removed, so the position must
         * still be valid in resultList.
         */
        public void delete(int position, BetItem item) {
            userPoint = userPoint + Integer.parseInt(item.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }
    }

    /**
     * Posts the recalculation to the current thread's looper with no delay, so it runs after the
     * current event finishes. It sums every bet's points from the adapter list, for example bets
     * of 100 and 50 show 150.
     */
    private void notifyAmount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (betItemAdapter != null) {
                    int size = betItemAdapter.getItemCount();
                    List<BetItem> list = betItemAdapter.getResultList();
                    int total = 0;
                    for (int i = 0; i < size; i++) {
                        total = total + Integer.parseInt(list.get(i).getPoints());
                    }
                    TextView t_amount = findViewById(R.id.t_amount);
                    t_amount.setText(String.valueOf(total));
                }
            }
        }, 0);
    }

    /**
     * Shows a non-cancelable dialog that can only be left through its close button, which finishes
     * the activity; it reuses the alertDialog field that the success dialog also uses.
     */
    private void showMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleDigitActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.show_nextdate_message, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        ImageView close_btn = dialogLayout.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.cancel();
            }
        });
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
