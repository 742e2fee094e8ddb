/*
 * Builds a betting screen for one game, where the player turns entered digits into motor
 * combinations, keeps them as pending bids, and posts them to the server in a single request.
 * onCreate reads the game from the intent, fills the header, picks the one bettable date and its
 * allowed bid types, then loads the balance from the profile call. The two static balances work as
 * a pair: temp_userPoint holds the last confirmed balance, and userPoint holds that balance minus
 * every pending bid, updated by the adapter's add and delete. A successful post makes the reduced
 * balance the new confirmed one.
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

public class SPMotorActivity extends BaseActivity {
    /**
     * temp_userPoint is the confirmed balance used to validate new amounts; userPoint is the live
     * balance shown on screen, which each pending bid lowers. Because both are static, they
     * outlive this activity instance.
     */
    public static int userPoint, temp_userPoint;
    BetItemAdapter betItemAdapter;
    TextInputEditText ed_digit, ed_amount;
    Button btn_generate_numbers;
    TextView userPoints;
    String serverTime;
    Spinner spnDate, spnBidType;
    Games game;
    RecyclerView result_recycler;
    TextView btn_post;
    AlertDialog alertDialog = null;
    /**
     * dateShow holds the labels shown in the date spinner, and date holds the matching yyyy-MM-dd
     * values at the same indexes. bidType backs the bid-type spinner and is refilled each time a
     * date is picked.
     */
    List<String> dateShow = new ArrayList<>(), date = new ArrayList<>(), bidType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spmotor);
        // The game must be read before setGameData and setDate run, because both read its name,
        // times and results.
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
        betItemAdapter = new BetItemAdapter(new ArrayList<BetItem>(), this);
        result_recycler.setAdapter(betItemAdapter);

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device time is taken in seconds because serverTime is compared as a count of
                // seconds. For example, a serverTime of 1000 against a device value of 999 is
                // rejected as a wrong device clock.
                long timeStamp = System.currentTimeMillis() / 1000;
                Log.e("my", "==>" + timeStamp);
                Log.e("server", "===>" + serverTime);
                // Bets are only posted when the device clock is not behind the server time
                if (Long.parseLong(serverTime) <= timeStamp) {
                    if (betItemAdapter.resultList.size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(SPMotorActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }
            }
        });

        btn_generate_numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A position below zero means the spinner has no items, which happens when setDate
                // added no date because betting has closed.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(SPMotorActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(SPMotorActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(SPMotorActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(SPMotorActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if(Integer.parseInt(ed_amount.getText().toString())+10>temp_userPoint) {
                    Toast.makeText(SPMotorActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                }else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(SPMotorActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else if (NumberUtils.isValidSpMotorDigits(ed_digit.getText().toString(), SPMotorActivity.this)) {
                    Bundle data = new Bundle();
                    data.putParcelableArrayList("number_list", (ArrayList<? extends Parcelable>) NumberUtils.spMotorCombinations(ed_digit.getText().toString(), ed_amount.getText().toString()));
                    data.putInt("userPoint", temp_userPoint);
                    final SheetMotorCombination bottomSheet = new SheetMotorCombination();
                    bottomSheet.setListener(new SheetMotorCombination.SpMotorListner() {
                        @Override
                        public void onSelectList(List<MotorNumberModel> selectList) {
                            betItemAdapter.resultList.clear();
                            betItemAdapter.notifyDataSetChanged();
                            userPoint = temp_userPoint;
                            userPoints.setText(String.valueOf(userPoint));
                            for (int i = 0; i < selectList.size(); i++) {
                                // bidType and date are indexed with the spinners' positions, so
                                // they must stay in the same order as the spinner adapters.
                                BetItem betItem = new BetItem(game.getId(), selectList.get(i).getNumber(),
                                        bidType.get(spnBidType.getSelectedItemPosition()),
                                        getIntent().getStringExtra("gameDId"),
                                        selectList.get(i).getAmount(), date.get(spnDate.getSelectedItemPosition()), TimeUtils.currentTime(), "");
                                betItemAdapter.add(betItem);
                            }
                            ed_digit.setText("");
                        }
                    });
                    bottomSheet.setArguments(data);
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }
            }
        });
        // The possibly stale static balance is shown at once, and getUserPoints overwrites it when
        // the profile reply arrives.
        userPoints.setText(String.valueOf(userPoint));
        // setDate runs after btn_post is looked up, because it may hide that button when no date
        // is open.
        setDate();
        getUserPoints();
    }

    /**
     * Loads the account balance and sets both the live and confirmed balances from the total point
     * of the first user detail. The main layout is made visible only when the reply reports status
     * 1. A failed request leaves that layout as it is and shows an error toast.
     */
    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_API_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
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
                Toast.makeText(SPMotorActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        // All pending bids are serialised to JSON and sent together, so the server receives the
        // whole list in one call.
        ApiClient.getApiService().placeBet("YOUR_API_SECRET_KEY", Config.userMobile, gson.toJson(betItemAdapter.resultList)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // Once the post is accepted, the reduced live balance becomes the
                        // confirmed one. The list is then cleared and the total is refreshed to
                        // zero.
                        temp_userPoint = userPoint;
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SPMotorActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.show_success_message, null);
                        dialogBuilder.setView(dialogView);

                        dialogBuilder.setCancelable(false);

                        ImageView close_btn = dialogView.findViewById(R.id.close_btn);

                        close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The shared alertDialog field points to this dialog when the
                                // button is pressed, because it is assigned just below before the
                                // dialog is shown.
                                alertDialog.cancel();
                            }
                        });
                        alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();


                    } else {
                        // When the server rejects the post, the pending bids and balances are left
                        // unchanged so the player can try again.
                        Toast.makeText(SPMotorActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(SPMotorActivity.this, "error", Toast.LENGTH_SHORT).show();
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
        time_open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        time_close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        status.setText(game.getDescription());
        if (game.getOpenGame() != null) {
            if (game.getOpenGame().size() > 0) {
                OpenGame openGame = game.getOpenGame().get(0);
                // Joins the first open result into one line. For example, bid number "123", open
                // total "6", close total "4" and close number "789" give "123 - 64 - 789".
                number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
            }
        }

    }

    /**
     * Adds at most one entry, today, to the date spinner. When the open time comes before the
     * close time, today is offered until the close time. Otherwise the close time falls earlier in
     * the day than the open time, and today is offered up to 23:59:59. When neither case holds,
     * posting is hidden and the closed-market dialog is shown.
     */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(sdf.format(calendar.getTime()) + " - Bet Open");
                date.add(sdf2.format(calendar.getTime()));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) {
                dateShow.add(sdf.format(calendar.getTime()) + " - Bet Open");
                date.add(sdf2.format(calendar.getTime()));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(sdf.format(calendar.getTime()) + " - Bet Open");
                date.add(sdf2.format(calendar.getTime()));
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                    dateShow.add(sdf.format(calendar.getTime()) + " - Bet Open");
                    date.add(sdf2.format(calendar.getTime()));
                } else {
                    btn_post.setVisibility(View.GONE);
                    showMessage();
                }
            }
        }
        // The listener is attached before the adapter, so the spinner's first selection of
        // position 0 already fills the bid-type spinner.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bidType.clear();
                // The position index reads from date, not dateShow, because getBidType needs the
                // yyyy-MM-dd value.
                bidType.addAll(getBidType(date.get(i), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(SPMotorActivity.this, android.R.layout.simple_spinner_item, bidType);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dateShow);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(adapter);
    }


    /**
     * Lists the bid sessions still open for the given date. A later date gets both Open and Close.
     * For today, both are offered before the open time. Between open and close, or after the open
     * time when close is earlier in the day, only Close is offered. After that the list is empty,
     * and the generate button then asks the player to select a game type.
     */
    private List<String> getBidType(String gamedate, String game_time_open, String game_time_close) {
        List<String> bidType = new ArrayList<>();
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(gamedate, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(gamedate, "yyyy-MM-dd")) {
            bidType.add("Open");
            bidType.add("Close");
        } else if (TimeUtils.is1TimeBefore2Time(game_time_open, game_time_close, "HH:mm:ss")) {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game_time_open, "HH:mm:ss")) {
                bidType.add("Open");
                bidType.add("Close");
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(game_time_close, "HH:mm:ss")) {
                bidType.add("Close");
            } else {
                bidType.clear();
            }
        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game_time_open, "HH:mm:ss")) {
                bidType.add("Open");
                bidType.add("Close");
            } else {
                if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                    bidType.add("Close");
                } else {
                    bidType.clear();
                }
            }
        }
        return bidType;
    }

    /**
     * Posting with zero delay runs the sum on a later pass of the main thread, after the current
     * add or remove has finished. It totals the points of every pending bid into t_amount; for
     * example, bids of 10 and 25 show 35.
     */
    private void notifyAmount() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int i_amount = 0;
                    int size = betItemAdapter.getItemCount();
                    List<BetItem> lis = betItemAdapter.getResultList();
                    for (int i = 0; i < size; i++) {
                        i_amount = i_amount + Integer.parseInt(lis.get(i).getPoints());
                    }
                    TextView t_amount = findViewById(R.id.t_amount);
                    t_amount.setText(String.valueOf(i_amount));
                }
            }
        }, 0);
    }

    /**
     * Holds the pending bids and shows each one's digit, points and type. Adding or removing a bid
     * also changes the live balance, so the list and userPoint must only be changed through add
     * and delete, except where a full reset follows.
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
                        int position = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // rebound, so a tap on a stale row is ignored rather than deleting the
                        // wrong bid.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        delete(position, resultList.get(position));
                    }
                });
            }
        }

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public BetItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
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
         * Appends a bid, subtracts its points from the live balance and refreshes the total. The
         * points string must parse as an integer.
         */
        public void add(BetItem betItem) {
            resultList.add(betItem);
            notifyItemInserted(resultList.size() - 1);
            userPoint = userPoint - Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();

        }

        /**
         * Reverses add: the bid's points are refunded to the live balance before the row is
         * removed, so the shown balance and the list stay in step.
         */
        public void delete(int position, BetItem betItem) {
            userPoint = userPoint + Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, used when no date is open for betting. Its close
     * button ends the activity, because the screen has nothing that can be bet on.
     */
    private void showMessage() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SPMotorActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.show_nextdate_message, null);
        dialogBuilder.setView(dialogView);

        dialogBuilder.setCancelable(false);

        ImageView close_btn = dialogView.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                alertDialog.cancel();
            }
        });
        // alertDialog is shared with the post-success dialog, so it always refers to the dialog
        // created most recently.
        alertDialog = dialogBuilder.create();

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
