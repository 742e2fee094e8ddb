/*
 * Runs the betting screen for one game. It shows the game's times and result, fills a date spinner
 * and a bid-type spinner from the game's open and close times, and checks the digit and amount
 * input. It then opens a combination sheet and loads the chosen numbers into an adapter as bets.
 * Two static balances are shared: userPoint is the shown balance after pending bets are
 * subtracted, and temp_userPoint is the balance before them. The profile request sets both; a
 * successful post moves the reduced balance into temp_userPoint.
 */
package com.ds.dsgame.work.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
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
import com.ds.dsgame.rest.pojo.profile.UserDetail;
import com.ds.dsgame.work.botomList.SheetMotorCombination;
import com.ds.dsgame.work.model.MotorNumberModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DPMotorActivity extends BaseActivity {

    RecyclerView result_recycler;
    Button btn_generate_numbers;
    TextView userPoints, btn_post;
    TextInputEditText ed_digit, ed_amount;
    Spinner spnDate, spnBidType;
    Games game;
    /**
     * Static, so both balances outlive this activity instance. The adapter keeps userPoint equal
     * to temp_userPoint minus the points of every listed bet.
     */
    public static int userPoint, temp_userPoint;
    /**
     * Epoch seconds as a string, read from the intent and compared with the device clock before
     * posting.
     */
    String serverTime;
    BetItemAdapter betItemAdapter;
    AlertDialog alertDialog = null;
    /**
     * dateShow holds spinner labels and date holds the matching yyyy-MM-dd values at the same
     * index; bidType is rebuilt each time a date is selected.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    List<String> bidType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpmotor);

        // The game extra is dereferenced by setGameData and setDate, so the intent has to carry
        // it.
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));
        setGameData();
        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        spnBidType = findViewById(R.id.spnBidType);
        ed_digit = findViewById(R.id.ed_digit);
        ed_amount = findViewById(R.id.ed_amount);
        btn_generate_numbers = findViewById(R.id.btn_generate);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), this);
        result_recycler.setAdapter(betItemAdapter);

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Holds the current device time in whole seconds since the epoch, not a
                // difference.
                long msDiff = (System.currentTimeMillis() / 1000L);
                Log.e("my", "==>" + msDiff);
                Log.e("server", "===>" + serverTime);
                // Posting is allowed only when the passed server time is not later than the device
                // clock: serverTime 1000 with device time 999 is rejected, 1000 or more passes.
                if (Long.parseLong(serverTime) <= msDiff) {
                    if (betItemAdapter.resultList.size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(DPMotorActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }

            }
        });

        btn_generate_numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A spinner with no items reports -1 here, which happens when setDate found
                // betting closed and added no date.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(DPMotorActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(DPMotorActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(DPMotorActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(DPMotorActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) + 10 > temp_userPoint) {
                    Toast.makeText(DPMotorActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(DPMotorActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else if (NumberUtils.isValidDpMotorDigits(ed_digit.getText().toString(), DPMotorActivity.this)) {
                    Bundle arguments = new Bundle();
                    // Every combination generated from the digits carries the typed amount; the
                    // sheet also receives the pre-bet balance.
                    arguments.putParcelableArrayList("number_list", (ArrayList<? extends Parcelable>) NumberUtils.dpMotorCombinations(
                            ed_digit.getText().toString(), ed_amount.getText().toString()));
                    arguments.putInt("userPoint", temp_userPoint);
                    SheetMotorCombination formSheet = new SheetMotorCombination();
                    formSheet.setListener(new SheetMotorCombination.SpMotorListner() {
                        @Override
                        public void onSelectList(List<MotorNumberModel> resultList) {
                            betItemAdapter.resultList.clear();
                            betItemAdapter.notifyDataSetChanged();
                            userPoint = temp_userPoint;
                            userPoints.setText(String.valueOf(userPoint));
                            for (int i = 0; i < resultList.size(); i++) {
                                // Each bet takes the selected bid type and date by index from the
                                // parallel lists, the gameDId extra, the current time, and an
                                // empty final field.
                                BetItem betItem = new BetItem(game.getId(),
                                        resultList.get(i).getNumber(),
                                        bidType.get(spnBidType.getSelectedItemPosition()),
                                        getIntent().getStringExtra("gameDId"),
                                        resultList.get(i).getAmount(),
                                        date.get(spnDate.getSelectedItemPosition()),
                                        TimeUtils.currentTime(),
                                        "");
                                betItemAdapter.add(betItem);
                            }
                            ed_digit.setText("");
                        }
                    });
                    formSheet.setArguments(arguments);
                    formSheet.show(getSupportFragmentManager(), formSheet.getTag());
                }
            }
        });

        // Shows whatever the static balance already holds until the profile response replaces it.
        userPoints.setText(String.valueOf(userPoint));
        // setDate runs after btn_post is found because it may hide that button.
        setDate();
        getUserPoints();
    }

    /**
     * Loads the balance from the first user detail's total point. When the status is 1, it sets
     * both balances, updates the label and makes the main view visible. Other statuses leave the
     * screen as it is without a message.
     */
    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                        temp_userPoint = userPoint;
                        userPoints.setText(String.valueOf(userPoint));
                        findViewById(R.id.main).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(DPMotorActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson json = new Gson();
        // Sends every pending bet as one JSON array string built by Gson from the adapter's list.
        ApiClient.getApiService().placeBet("YOUR_APP_SECRET_KEY", Config.userMobile, json.toJson(betItemAdapter.resultList)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // The bets are now placed, so the reduced userPoint becomes the new base
                        // balance; clearing the list and calling notifyAmount resets the shown
                        // total to 0.
                        temp_userPoint = userPoint;
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DPMotorActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.show_success_message, null);
                        dialogBuilder.setView(dialogView);
                        dialogBuilder.setCancelable(false);
                        ImageView closeMyImagedialog = dialogView.findViewById(R.id.close_btn);
                        closeMyImagedialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // alertDialog is assigned below before the dialog is shown, so it
                                // is set by the time this click can happen.
                                alertDialog.cancel();
                            }
                        });

                        alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        Toast.makeText(DPMotorActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(DPMotorActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setGameData() {
        TextView open_time = findViewById(R.id.time_close);
        TextView close_time = findViewById(R.id.time_open);
        TextView name = findViewById(R.id.name);
        TextView gameT = findViewById(R.id.status);
        TextView number = findViewById(R.id.number);
        name.setText(game.getName());
        // The view found as time_open gets the "Open" text and time_close gets the "Close" text;
        // times change from 24-hour to 12-hour form, so "14:30:00" becomes "2:30 PM".
        close_time.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        open_time.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        gameT.setText(game.getDescription());
        if (game.getOpenGame() != null) {
            if (game.getOpenGame().size() > 0) {
                OpenGame og = game.getOpenGame().get(0);
                // The two totals are joined with no separator, so bidNo "123", totals "6" and "7",
                // and close "456" show as "123 - 67 - 456".
                number.setText(String.format("%s - %s%s - %s", og.getBidNo(), og.getBidNoTotal(), og.getBidCloseNoTotal(), og.getBidCloseNo()));
            }
        }
    }

    /**
     * Offers today's date only. When open is before close, betting stays open until the close
     * time. Otherwise the session runs past midnight, and after the open time betting stays open
     * until 23:59:59. When neither check passes, the date list stays empty, posting is hidden and
     * the closed-market dialog is shown.
     */
    private void setDate() {

        Calendar calendar = Calendar.getInstance();
        // The first format builds the label shown in the spinner; the second builds the value sent
        // with each bet.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {

            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(simpleDateFormat.format(calendar.getTime()) + " - Bet Open");
                date.add((simpleDateFormat1.format(calendar.getTime())));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) {
                dateShow.add(simpleDateFormat.format(calendar.getTime()) + " - Bet Open");
                date.add((simpleDateFormat1.format(calendar.getTime())));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }

        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(simpleDateFormat.format(calendar.getTime()) + " - Bet Open");
                date.add((simpleDateFormat1.format(calendar.getTime())));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                dateShow.add(simpleDateFormat.format(calendar.getTime()) + " - Bet Open");
                date.add((simpleDateFormat1.format(calendar.getTime())));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        }

        // The listener is registered before the adapter, so the spinner's first automatic
        // selection already fills the bid types.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bidType.clear();
                // Rebuilds the list in place and sets a new adapter on spnBidType, so the bid-type
                // choice resets whenever the date changes.
                bidType.addAll(getBidType(date.get(position), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter adapter = new ArrayAdapter(DPMotorActivity.this, android.R.layout.simple_spinner_item, bidType);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dateShow);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(adapter);

    }

    /**
     * A date after today offers both Open and Close. For today, the result follows the same time
     * checks as setDate: both types before the open time, only Close until the close time (or
     * until 23:59:59 for a session past midnight), and an empty list afterwards.
     */
    private List<String> getBidType(String date, String timeOpen, String timeClose) {
        List<String> data = new ArrayList<>();
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd")) {
            data.add("Open");
            data.add("Close");
        } else {

            if (TimeUtils.is1TimeBefore2Time(timeOpen, timeClose, "HH:mm:ss")) {
                if (TimeUtils.isCurrentTimeBeforeGivenTime(timeOpen, "HH:mm:ss")) {
                    data.add("Open");
                    data.add("Close");
                } else if (TimeUtils.isCurrentTimeBeforeGivenTime(timeClose, "HH:mm:ss")) {
                    data.add("Close");

                } else {
                    data.clear();
                }
            } else {

                if (TimeUtils.isCurrentTimeBeforeGivenTime(timeOpen, "HH:mm:ss")) {
                    data.add("Open");
                    data.add("Close");
                } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                    data.add("Close");
                } else {
                    data.clear();
                }

            }
        }
        return data;
    }

    /**
     * An inner class so that add and delete can change the activity's static balance and its
     * userPoints label together with the list.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {

        List<BetItem> resultList;
        Context context;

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
                    public void onClick(View view) {
                        // Skips clicks on a row that is being removed and no longer has an adapter
                        // position.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            delete(getAdapterPosition(), resultList.get(getAdapterPosition()));
                        }
                    }
                });
            }

        }

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);

            return new BetItemAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BetItemAdapter.MyViewHolder holder, int position) {
            BetItem betItem = resultList.get(position);
            holder.digit.setText(betItem.getGame_digit());
            holder.point.setText(betItem.getPoints());
            holder.game_type.setText(betItem.getGame_type());

        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public List<BetItem> getResultList() {
            return resultList;
        }

        /**
         * Inserts at the end and subtracts the bet's points, parsed as an integer, from the shown
         * balance, then refreshes the total.
         */
        public void add(BetItem betItem) {
            resultList.add(betItem);
            notifyItemInserted(resultList.size() - 1);
            userPoint -= Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        /**
         * Refunds the bet's points before removing it, which keeps userPoint equal to
         * temp_userPoint minus the listed points.
         */
        public void delete(int index, BetItem betItem) {
            userPoint += Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(index);
            notifyItemRemoved(index);
            notifyAmount();
        }
    }

    /**
     * Posts with zero delay, so the total is recomputed after the current work on this thread
     * finishes. It sums the integer points of all listed bets into the total label, giving 0 for
     * an empty list.
     */
    private void notifyAmount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int count = betItemAdapter.getItemCount();
                    List<BetItem> betItems = betItemAdapter.getResultList();
                    int amt = 0;
                    for (int i = 0; i < count; i++) {
                        amt += Integer.parseInt(betItems.get(i).getPoints());
                    }
                    TextView tv_total_amount = findViewById(R.id.t_amount);
                    tv_total_amount.setText(String.valueOf(amt));
                }
            }
        }, 0);

    }

    /**
     * Shows a dialog that cannot be dismissed with back or an outside tap; its close button is the
     * only way out.
     */
    private void showMessage() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DPMotorActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.show_nextdate_message, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        ImageView closeMyImagedialog = dialogView.findViewById(R.id.close_btn);
        closeMyImagedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also ends the activity, since no date can be bet on.
                finish();
                alertDialog.cancel();
            }
        });

        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
