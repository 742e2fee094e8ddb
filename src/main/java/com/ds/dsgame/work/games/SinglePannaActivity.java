/*
 * Lets the user build a list of single-panna bets for one game and send them to the server in one
 * request. onCreate reads the game and server time from the intent, fills the game header, wires
 * the views, fills the date spinner through setDate and loads the point balance through
 * getUserPoints. Picking a date refills the bid-type spinner through getBidType. Each added bet is
 * validated, taken off the static userPoint balance and appended to the adapter; deleting a row
 * gives its points back. Posting checks the device clock against serverTime, then sends the whole
 * list as JSON and clears it on success.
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

public class SinglePannaActivity extends BaseActivity {
    TextView userPoints;
    Spinner spnDate;
    SearchableSpinner spnPanna;
    Spinner spnBidType;
    TextInputEditText ed_amount;
    Button btn_add;
    TextView btn_post;
    RecyclerView result_recycler;
    BetItemAdapter betItemAdapter;
    AlertDialog alertDialog = null;
    /**
     * dateShow and date are parallel lists: the entry at each index is shown as a label in
     * dateShow and sent in yyyy-MM-dd form from date, so both must always be appended together.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    /**
     * Backing list of the bid-type spinner, refilled in place each time a date is selected.
     */
    List<String> bidType = new ArrayList<>();
    Games game;
    /**
     * Epoch seconds as a string, compared against the device clock before posting.
     */
    String serverTime;
    /**
     * Static balance shared by every instance of this activity. It is overwritten by the profile
     * fetch, lowered by each added bet and raised by each deleted one; a successful post does not
     * refresh it.
     */
    public static int userPoint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_panna);
        // game must be read before setGameData and setDate, which both dereference it.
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

        // The adapter owns the list it is given; all later adds and removals go through the
        // adapter so the balance and total stay in step.
        betItemAdapter = new BetItemAdapter(new ArrayList<BetItem>(), this);
        result_recycler.setAdapter(betItemAdapter);

        spnPanna.setTitle("Select Panna");

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition is negative when a spinner has no items, for example
                // when setDate offered no date, so this chain blocks adding in that case.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(SinglePannaActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(SinglePannaActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (spnPanna.getSelectedItemPosition() < 0) {
                    Toast.makeText(SinglePannaActivity.this, "Please select panna", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(SinglePannaActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(SinglePannaActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if(Integer.parseInt(ed_amount.getText().toString()) + 10 > userPoint){
                    Toast.makeText(SinglePannaActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(SinglePannaActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {
                    // Indices line up because the panna spinner adapter is built on
                    // NumberUtils.singlePannaList, and the bid-type and date spinners on bidType
                    // and date.
                    BetItem betItem = new BetItem(game.getId(), String.format("%s", NumberUtils.singlePannaList.get(spnPanna.getSelectedItemPosition())),
                            bidType.get(spnBidType.getSelectedItemPosition()), getIntent().getStringExtra("gameDId"), ed_amount.getText().toString(), date.get(spnDate.getSelectedItemPosition()),
                            TimeUtils.currentTime(), "");

                    // add also deducts the points from userPoint and updates the total, so no
                    // balance work is done here.
                    betItemAdapter.add(betItem);

                    // Clearing the amount leaves the date, type and panna selected for the next
                    // bet.
                    ed_amount.setText("");
                }
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seconds, to match serverTime. If serverTime is later than the device clock, for
                // example server 1000 against device 990, posting is refused with a clock message.
                long timestamp = System.currentTimeMillis() / 1000;

                Log.e("my", "==>" + timestamp);
                Log.e("server", "===>" + serverTime);
                if (Long.parseLong(serverTime) <= timestamp) {
                    if (betItemAdapter.getResultList().size() > 0) {
                        postDataServer();
                    }else{
                        Toast.makeText(SinglePannaActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }
            }
        });
        userPoints.setText(String.valueOf(userPoint));
        setDate();
        getUserPoints();
    }

    private void getUserPoints() {
        showProgress();
        // Fills userPoint from the first user detail's totalPoint, but only when the call succeeds
        // with resStatus 1; the main view is made visible only on that path.
        ApiClient.getApiService().getProfile("YOUR_API_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();
                if(response.isSuccessful() && response.body()!=null && response.body().getResStatus() ==1){
                    // This replaces the local balance outright; it runs from onCreate while the
                    // bet list is still empty, so no local deductions are lost.
                    userPoint = Integer.parseInt(response.body().getUserDetail().get( 0 ).getTotalPoint());
                    userPoints.setText(String.valueOf(userPoint));
                    findViewById(R.id.main).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(SinglePannaActivity.this, "error", Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        // The whole bet list goes as one JSON string built by Gson from the BetItem objects.
        ApiClient.getApiService().placeBet("YOUR_API_KEY", Config.userMobile, gson.toJson(betItemAdapter.getResultList())).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // The list is cleared straight through the field, so delete is bypassed
                        // and no points are refunded; the points stay deducted as the server
                        // accepted them.
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        // Recomputes the total, which is now 0.
                        notifyAmount();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SinglePannaActivity.this);

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        View dialogView = inflater.inflate(R.layout.show_success_message, null);

                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(false);


                        ImageView close = dialogView.findViewById(R.id.close_btn);

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog holds the dialog created just below; the listener
                                // runs only after create has assigned it.
                                alertDialog.cancel();
                            }
                        });

                        alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        alertDialog.show();
                    } else {
                        // Server rejections show the server's own message; failures without a body
                        // show nothing.
                        Toast.makeText(SinglePannaActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(SinglePannaActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Times arrive as HH:mm:ss and are shown in 12-hour form, so "14:30:00" becomes "2:30 PM".
     */
    private void setGameData() {
        TextView name = findViewById(R.id.name);
        TextView open = findViewById(R.id.time_open);
        TextView close = findViewById(R.id.time_close);
        TextView status = findViewById(R.id.status);
        TextView number = findViewById(R.id.number);

        name.setText(game.getName());
        open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        status.setText(game.getDescription());

        // With no open-game entry the number view keeps its layout default.
        if (game.getOpenGame() != null && game.getOpenGame().size() > 0) {
            OpenGame openGame = game.getOpenGame().get(0);
            // The middle part joins bidNoTotal and bidCloseNoTotal with no separator between them.
            number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
        }
    }

    /**
     * Offers today as the only bettable date, or no date at all. When open is before close the
     * day's window ends at close; otherwise the window runs past midnight and today stays open
     * until 23:59:59. Past the window, posting is hidden and showMessage closes the screen.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");

        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {
            // Before the open time and before the close time both lead to offering today; the
            // split only matters for the close check.
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                String formattedDate = df.format(c.getTime());
                dateShow.add(formattedDate + " - Bet Open");

                date.add(df2.format(c.getTime()));
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) {
                    String formattedDate = df.format(c.getTime());
                    dateShow.add(formattedDate + " - Bet Open");

                    date.add(df2.format(c.getTime()));
                } else {
                    btn_post.setVisibility(View.GONE);
                    showMessage();
                }
            }
        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                String formattedDate = df.format(c.getTime());
                dateShow.add(formattedDate + " - Bet Open");

                date.add(df2.format(c.getTime()));
            } else {
                String time = "23:59:59";
                if (TimeUtils.isCurrentTimeBeforeGivenTime(time, "HH:mm:ss")) {
                    String formattedDate = df.format(c.getTime());
                    dateShow.add(formattedDate + " - Bet Open");

                    date.add(df2.format(c.getTime()));
                } else {
                    btn_post.setVisibility(View.GONE);
                    showMessage();
                }
            }
        }

        // The listener is set before the adapter, so it also fires for the first item the spinner
        // selects once the adapter is attached, which fills the bid types for today.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bidType.clear();
                // Each pick rebuilds the bid-type adapter, which resets that spinner's selection
                // to its first entry.
                bidType.addAll(getBidType(date.get(position), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SinglePannaActivity.this, android.R.layout.simple_spinner_item, bidType);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(spinnerArrayAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(SinglePannaActivity.this, android.R.layout.simple_spinner_item, dateShow);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(spinnerArrayAdapter);

        // The panna spinner shows the same list whose index is used when a bet is added.
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(SinglePannaActivity.this, android.R.layout.simple_spinner_item, NumberUtils.singlePannaList);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna.setAdapter(spinnerArrayAdapter2);
    }

    /**
     * Returns the bid types allowed for a date: both for a later date; for today, both before
     * open, only Close between open and close, and none after. With open 10:00:00, close 12:00:00
     * and now 11:00, the result is ["Close"]; with open 22:00:00, close 02:00:00 and now 23:00,
     * Close stays until 23:59:59.
     */
    private List<String> getBidType(String date, String open, String close) {
        List<String> bidType = new ArrayList<>();
        String time = "23:59:59";
        // The log runs the same date check a second time purely for output.
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd")) {
            bidType.add("Open");
            bidType.add("Close");
        } else {
            if (TimeUtils.is1TimeBefore2Time(open, close, "HH:mm:ss")) {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(open, "HH:mm:ss")) {
                    bidType.add("Open");
                    bidType.add("Close");
                } else {
                    if (TimeUtils.isCurrentTimeBeforeGivenTime(close, "HH:mm:ss")) {
                        bidType.add("Close");
                    } else {
                        // The list is still empty here, so this returns no bid types.
                        bidType.clear();
                    }
                }
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(open, "HH:mm:ss")) {
                    bidType.add("Open");
                    bidType.add("Close");
                } else {
                    if (TimeUtils.isCurrentTimeBeforeGivenTime(time, "HH:mm:ss")) {
                        bidType.add("Close");
                    } else {
                        bidType.clear();
                    }
                }
            }
        }

        return bidType;
    }

    /**
     * Posts the work to run after the current call returns, then sums the points of every row in
     * the list into the total view. Points are parsed as ints, so entries of 200 and 50 give 250.
     */
    private void notifyAmount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int bidItemSize = betItemAdapter.getItemCount();
                    List<BetItem> list = betItemAdapter.getResultList();
                    int totalAmount = 0;
                    for (int i = 0; i < bidItemSize; i++) {
                        totalAmount = totalAmount + Integer.parseInt(list.get(i).getPoints());
                    }

                    TextView t_amount = findViewById(R.id.t_amount);
                    t_amount.setText(String.valueOf(totalAmount));
                }
            }
        }, 0);
    }

    /**
     * Shows a non-cancelable dialog whose close button finishes the activity, so the user leaves
     * once the day's window has passed.
     */
    private void showMessage() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SinglePannaActivity.this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View dialogView = inflater.inflate(R.layout.show_nextdate_message, null);

        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);


        ImageView close = dialogView.findViewById(R.id.close_btn);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before the dialog it owns is cancelled; both rely on
                // alertDialog having been set below.
                finish();
                alertDialog.cancel();
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();
    }

    /**
     * Declared as an inner class so adding and deleting can update the activity's balance, its
     * balance view and the total in one place.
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
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Shows the panna digit, points and bid type of each bet.
            final BetItem result = resultList.get(position);
            holder.digit.setText(result.getGame_digit());
            holder.point.setText(result.getPoints());
            holder.game_type.setText(result.getGame_type());
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        /**
         * Returns the live list, not a copy, so the post handler's clear() changes the adapter's
         * data directly.
         */
        public List<BetItem> getResultList() {
            return resultList;
        }

        public void add(BetItem result) {
            // Notifies the last index after appending, so only the new row is inserted.
            resultList.add(result);
            notifyItemInserted(resultList.size() - 1);
            // With userPoint 1000 and a bet of 200, the balance becomes 800 and is shown right
            // away.
            userPoint = userPoint - Integer.parseInt(result.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        public void delete(int position, BetItem betItem) {
            // The refund comes before removal, using the item the click handler read at the same
            // position.
            userPoint = userPoint + Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView digit, point, game_type,delete;

            public MyViewHolder(View itemView) {
                super(itemView);
                digit = itemView.findViewById(R.id.digit);
                point = itemView.findViewById(R.id.point);
                game_type = itemView.findViewById(R.id.game_type);
                delete = itemView.findViewById(R.id.delete);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is NO_POSITION while the row is being removed or laid
                        // out, so a second tap on a row that is going away is ignored.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            delete(getAdapterPosition(),resultList.get( getAdapterPosition() ));
                        }
                    }
                });

            }

        }
    }
}
