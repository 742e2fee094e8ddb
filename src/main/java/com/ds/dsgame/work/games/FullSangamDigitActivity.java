/*
 * Lets the user build a list of full sangam bets, each pairing two panna values from
 * NumberUtils.sangamPannaList with an amount, and post the whole list to the server in one
 * request. onCreate reads the game and server time from the intent, fills the header, wires the
 * add and post buttons, fills the spinners through setDate, and then fetches the live balance. The
 * static userPoint is the shared balance: getUserPoints sets it from the server, and the adapter
 * lowers it on every add and raises it on every delete. So the shown balance always excludes
 * points already in the pending list. A successful post clears that list and leaves the lowered
 * balance as it is.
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

public class FullSangamDigitActivity extends BaseActivity {
    Spinner spnDate;
    SearchableSpinner spnPanna, spnPanna_2;
    Button btn_add;
    TextInputEditText ed_amount;
    TextView btn_post;
    TextView userPoints;
    RecyclerView result_recycler;
    String serverTime;
    BetItemAdapter betItemAdapter;
    AlertDialog alertDialog = null;
    Games game;
    /**
     * Static, so every instance of this activity shares one value. It holds the server balance
     * minus the points of the bets in the pending list. For example, a balance of 500 drops to 400
     * after adding a 100-point bet and goes back to 500 when that bet is deleted.
     */
    public static int userPoint;
    /**
     * dateShow and date are parallel lists, where the same index holds the spinner label and its
     * yyyy-MM-dd query value. setDate adds at most one entry, for today, and none once betting has
     * closed.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_sangam_digit);
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");



        initToolbar(R.id.toolbar, true,R.id.toolbarTitle, getIntent().getStringExtra("title"));
        setGameData();

        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        spnPanna = findViewById(R.id.spnPanna);
        spnPanna_2 = findViewById(R.id.spnPanna_2);
        ed_amount = findViewById(R.id.ed_amount);
        btn_add = findViewById(R.id.btn_add);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), this);
        result_recycler.setAdapter(betItemAdapter);

        spnPanna.setTitle("Select Panna");
        spnPanna_2.setTitle("Select Panna");

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedItemPosition returns a negative position when nothing is selected,
                // for example when setDate left the date spinner empty, so adding is refused.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(FullSangamDigitActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnPanna.getSelectedItemPosition() < 0) {
                    Toast.makeText(FullSangamDigitActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (spnPanna_2.getSelectedItemPosition() < 0) {
                    Toast.makeText(FullSangamDigitActivity.this, "Please select panna", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(FullSangamDigitActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(FullSangamDigitActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) + 10 > userPoint) {
                    Toast.makeText(FullSangamDigitActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(FullSangamDigitActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {

                    // Both panna spinners are backed by sangamPannaList, so their selected
                    // positions index it directly and give a digit string such as "A - B". The
                    // date comes from the date list at the same index as the selected label.
                    BetItem betItem = new BetItem(game.getId(), String.format("%s - %s", NumberUtils.sangamPannaList.get(spnPanna.getSelectedItemPosition()), NumberUtils.sangamPannaList.get(spnPanna_2.getSelectedItemPosition())), "FULL_SUNGAM", getIntent().getStringExtra("gameDId"), ed_amount.getText().toString(), date.get(spnDate.getSelectedItemPosition()), TimeUtils.currentTime(), "");
                    betItemAdapter.add(betItem);
                    // Only the amount is cleared. Both panna selections stay, so several amounts
                    // can be added for the same pair.
                    ed_amount.setText("");
                }
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Epoch seconds from the device clock. serverTime is parsed with Long.parseLong,
                // so it must be a numeric string in the same unit.
                long timeStandard = (System.currentTimeMillis() / 1000);
                Log.e("my", "==>" + timeStandard);
                Log.e("server", "===>" + serverTime);
                // The device clock must not be behind the server time
                if (Long.parseLong(serverTime) <= timeStandard) {
                    // An empty pending list is never sent. The user must add at least one bet
                    // first.
                    if (betItemAdapter.resultList.size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(FullSangamDigitActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }

            }
        });
        // Shows the last known static balance straight away, before getUserPoints replaces it with
        // the server value.
        userPoints.setText(String.valueOf(userPoint));

        setDate();

        getUserPoints();

    }


    /**
     * Shows progress while the profile for Config.userMobile is requested. On status 1 it takes
     * the first user detail's total point as the new balance, which overwrites any locally
     * adjusted value, and makes R.id.main visible. Any other status leaves the view unchanged. A
     * failure only shows a toast.
     */
    private void getUserPoints() {
        showProgress();

        ApiClient.getApiService().getProfile("YOUR_API_SECRET_KEY", Config.userMobile)
                .enqueue(new Callback<ProfileResponse>() {
                    @Override
                    public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                        closeProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getResStatus() == 1) {
                                userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                                userPoints.setText(String.valueOf(userPoint));
                                findViewById(R.id.main).setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfileResponse> call, Throwable t) {
                        closeProgress();
                        Toast.makeText(FullSangamDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Sends the whole pending list as one Gson JSON string. The balance is not touched here,
     * because each bet's points were already deducted when it was added.
     */
    private void postDataServer() {
        showProgress();

        Gson gson = new Gson();
        ApiClient.getApiService().placeBet("YOUR_API_SECRET_KEY", Config.userMobile, gson.toJson(betItemAdapter.resultList)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // On status 1 the list and the total are reset and a success dialog is shown.
                    // Any other status shows the server's message and keeps the list so it can be
                    // posted again.
                    if (response.body().getResStatus() == 1) {
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FullSangamDigitActivity.this);
                        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = layoutInflater.inflate(R.layout.show_success_message, null);
                        alertDialogBuilder.setView(dialogView);
                        alertDialogBuilder.setCancelable(false);
                        ImageView closeBtn = dialogView.findViewById(R.id.close_btn);
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The field is assigned below, before the dialog is shown, so it
                                // is set by the time the close button can be tapped.
                                alertDialog.cancel();
                            }
                        });
                        alertDialog = alertDialogBuilder.create();
                        // The transparent window background lets the inflated layout's own shape
                        // show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        Toast.makeText(FullSangamDigitActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(FullSangamDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the header views from the Games object, so game must be set from the intent before
     * this runs. Open and close times are converted from the HH:mm:ss pattern to h:mm a.
     */
    private void setGameData() {
        TextView timeClose = findViewById(R.id.time_close);
        TextView timeOpen = findViewById(R.id.time_open);
        TextView name = findViewById(R.id.name);
        TextView status = findViewById(R.id.status);
        TextView number = findViewById(R.id.number);

        name.setText(game.getName());
        timeOpen.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        timeClose.setText(String.format("Close : %s",TimeUtils.changeTimeFormat( game.getTimeClose(),"HH:mm:ss","h:mm a")));
        status.setText(game.getDescription());
        if (game.getOpenGame() != null && game.getOpenGame().size() > 0) {
            OpenGame openGame = game.getOpenGame().get(0);
            // The format joins the second and third values with no separator. For example, "123",
            // "6", "7", "458" would display as "123 - 67 - 458". This line is only reached when
            // the game has at least one OpenGame entry.
            number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
        }
    }

    /**
     * Offers today's date only, and only while TimeUtils reports the current time as before the
     * game's open time. Otherwise the date lists stay empty, the post button is hidden and the
     * closing dialog is shown.
     */
    private void setDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat sdfQuery = new SimpleDateFormat("yyyy-MM-dd");

        // The check uses the device's current time, unlike the post button, which compares against
        // serverTime.
        if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
            dateShow.add(sdf.format(calendar.getTime()) + " - Bet Open");
            date.add(sdfQuery.format(calendar.getTime()));

        }else{
            btn_post.setVisibility(View.GONE);
            showMessage();
        }

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, dateShow);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(adapter);

        // Two separate adapters over the same list let the two spinners keep independent
        // selections.
        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NumberUtils.sangamPannaList);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna.setAdapter(adapter1);

        ArrayAdapter adapter2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, NumberUtils.sangamPannaList);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna_2.setAdapter(adapter2);
    }


    /**
     * Sums the points of every pending bet into R.id.t_amount. For example, bets of 50 and 120
     * show 170, and an empty list shows 0. The Handler is created on the calling thread, and with
     * a zero delay the sum runs after the current work has finished.
     */
    private void notifyAmount() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int count = betItemAdapter.getItemCount();
                    int total = 0;

                    List<BetItem>betItems = betItemAdapter.getResultList();

                    for (int i=0;i<count;i++){
                        // Each bet's points string came from the amount field that passed the
                        // parseInt checks, so it parses back to the same value.
                        total+=Integer.parseInt(betItems.get(i).getPoints());
                    }
                    TextView t_amount = findViewById(R.id.t_amount);
                    String temp = String.valueOf(total);
                    t_amount.setText(temp);
                }
            }
        }, 0);


    }

    /**
     * An inner class, so it updates the activity's userPoint, userPoints view and total directly.
     * The activity also reads and clears resultList directly after a successful post.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {
        List<BetItem> resultList;
        Context context;

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public BetItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);
            return new BetItemAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BetItemAdapter.MyViewHolder holder, int position) {
            BetItem c = resultList.get(position);
            holder.digit.setText(c.getGame_digit());
            holder.point.setText(c.getPoints());
            holder.game_type.setText(c.getGame_type());
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public List<BetItem> getResultList() {
            return resultList;
        }

        /**
         * Appends the bet, notifies only the new last position, deducts its points from the shared
         * balance and refreshes the total.
         */
        public void add(BetItem betItem) {
            resultList.add(betItem);
            notifyItemInserted(resultList.size() - 1);

            userPoint = userPoint-Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        /**
         * Refunds the bet's points before removing it. position must be the item's current adapter
         * position so the right entry is removed.
         */
        public void delete(int position, BetItem betItem) {
            userPoint = userPoint+Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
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
                    public void onClick(View view) {
                        // NO_POSITION is returned while the item is being removed or is not yet
                        // laid out. Skipping that case stops a quick second tap from removing or
                        // refunding the wrong entry.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            delete(getAdapterPosition(), resultList.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Shown when betting is closed for today. It cannot be cancelled, and its close button ends
     * the activity, so the screen cannot be used without an open date.
     */
    private void showMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.show_nextdate_message, null);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        ImageView closeBtn = dialogView.findViewById(R.id.close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is finished and the dialog cancelled together, so the dialog does
                // not outlive the screen it belongs to.
                finish();
                alertDialog.cancel();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
