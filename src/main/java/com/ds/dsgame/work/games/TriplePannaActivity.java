/*
 * Screen for building a list of triple-panna bets on one game and posting them together. onCreate
 * reads the game and server time from the intent and fills the game header. It then wires the
 * spinners and buttons, offers a date through setDate and loads the balance through getUserPoints.
 * Adding a bet takes its points off the shared userPoint at once, and deleting gives them back,
 * both through BetItemAdapter. notifyAmount recomputes the shown total after each list change.
 * Posting checks the device clock against serverTime, sends the whole list as JSON, and clears the
 * list only when the server answers with status 1.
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

import androidx.annotation.NonNull;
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

public class TriplePannaActivity extends BaseActivity {

    BetItemAdapter betItemAdapter;
    TextView btn_post;
    TextInputEditText ed_amount;
    /**
     * Balance shared by the add checks, the adapter's add and delete, and the profile response,
     * which overwrites it; being static, it keeps its value beyond this activity instance.
     */
    public static int userPoint;
    TextView userPoints;
    Games game;
    /**
     * Seconds since the epoch as text, compared in the post handler with device seconds;
     * Long.parseLong throws if it is null or not numeric.
     */
    String serverTime;
    /**
     * Holds the most recently created dialog, so the close buttons of both the success and
     * next-date dialogs cancel whichever one was built last.
     */
    AlertDialog alertDialog = null;
    Button btn_add;
    RecyclerView result_recycler;
    /**
     * dateShow holds spinner labels and date holds the matching yyyy-MM-dd value at the same
     * index, so a spinner position indexes both.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    /**
     * Rebuilt from getBidType every time a date is selected; the bid type spinner's adapter is
     * backed by this list.
     */
    List<String> bidType = new ArrayList<>();
    Spinner spnDate, spnBidType;
    SearchableSpinner spnPanna;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_panna);

        // game must be present, since setGameData, setDate and the add handler all dereference it
        // without a null check.
        game=getIntent().getParcelableExtra("game");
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
        // The adapter's list is the one posted to the server, so it starts empty and is only
        // changed through add, delete and the post success path.
        betItemAdapter = new BetItemAdapter(new ArrayList<>(), this);
        result_recycler.setAdapter(betItemAdapter);

        spnPanna.setTitle("Select Panna");

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Spinner reports -1 when it has no selection, which happens when setDate offered
                // no date or getBidType returned no types, so adding is blocked in those cases.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(TriplePannaActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(TriplePannaActivity.this, "Please select game type", Toast.LENGTH_LONG).show();
                } else if (spnPanna.getSelectedItemPosition() < 0) {
                    Toast.makeText(TriplePannaActivity.this, "Please select panna", Toast.LENGTH_LONG).show();
                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(TriplePannaActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(TriplePannaActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) + 10 > userPoint) {
                    Toast.makeText(TriplePannaActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString()) > 10000) {
                    Toast.makeText(TriplePannaActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                } else {

                    BetItem betItem;
                    // The panna is read from NumberUtils.triplePannaList at the spinner position,
                    // which lines up because the panna spinner's adapter is built on that same
                    // list; the date is the yyyy-MM-dd value, not the shown label.
                    betItem = new BetItem(
                            game.getId(),
                            String.format("%s", NumberUtils.triplePannaList.get(spnPanna.getSelectedItemPosition())),
                            bidType.get(spnBidType.getSelectedItemPosition()),
                            getIntent().getStringExtra("gameDId"),
                            ed_amount.getText().toString(),
                            date.get(spnDate.getSelectedItemPosition()),
                            TimeUtils.currentTime(),"");
                    // add also deducts the amount from userPoint, so the balance check above sees
                    // bets already queued.
                    betItemAdapter.add(betItem);
                    ed_amount.setText("");

                }

            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Divided by 1000 to get seconds, the unit serverTime is compared in.
                long timestamp = System.currentTimeMillis() / 1000;

                Log.e("my", "==>" + timestamp);

                Log.e("server", "===>" + serverTime);
                // The device clock must not be behind the server time
                if (Long.parseLong(serverTime) <= timestamp) {
                    if (betItemAdapter.getResultList().size() > 0)
                        postDataServer();
                    else
                        Toast.makeText(TriplePannaActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                } else showToast("Your device time is not correct.");
            }
        });
        // Shows whatever userPoint already holds until getUserPoints replaces it with the server
        // value.
        userPoints.setText(String.valueOf(userPoint));

        // setDate runs after the views are bound because it may hide btn_post and it sets adapters
        // on the spinners.
        setDate();

        getUserPoints();

    }


    /**
     * Fetches the profile for Config.userMobile behind a progress indicator; on status 1 it
     * replaces userPoint with the first user detail's total point and makes the main view visible,
     * while other statuses only close the progress.
     */
    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_API_SECRET", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null)
                    if (response.body().getResStatus() == 1) {

                        userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                        userPoints.setText(String.valueOf(userPoint));
                        findViewById(R.id.main).setVisibility(View.VISIBLE);
                    }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {
                closeProgress();
                Toast.makeText(TriplePannaActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Owns the queued bets and keeps userPoint and the total label in step with every insertion
     * and removal.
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_itme_row_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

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
         * Example: userPoint 500 and a 50-point bet gives 450 on screen, and the total label is
         * recomputed afterwards.
         */
        public void add(BetItem betItem) {
            resultList.add(betItem);
            notifyItemInserted(resultList.size() - 1);
            userPoint = userPoint -Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        /**
         * Refunds before removing so the points come from the same item being removed; the
         * position comes from the holder's current adapter position.
         */
        public void delete(int position, BetItem betItem) {
            userPoint = userPoint +Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView digit, point, delete;
            TextView game_type;

            public MyViewHolder(View itemView) {
                super(itemView);
                digit = itemView.findViewById(R.id.digit);
                point = itemView.findViewById(R.id.point);
                game_type = itemView.findViewById(R.id.game_type);
                delete = itemView.findViewById(R.id.delete);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is NO_POSITION while the row is being removed or not
                        // yet laid out, and indexing the list with it would throw.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            delete(getAdapterPosition(), resultList.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }


    /**
     * Sends the whole queued list as one Gson-built JSON string. On status 1 it empties the
     * adapter's own list, resets the total to zero and shows a non-cancelable success dialog.
     * userPoint is left alone because each amount was already deducted when added. On any other
     * status the server message is shown and the list is kept for another attempt.
     */
    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();

        ApiClient.getApiService().placeBet("YOUR_API_SECRET", Config.userMobile, gson.toJson(betItemAdapter.getResultList())).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(@NonNull Call<DModel> call, @NonNull Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null)
                    if (response.body().getResStatus() == 1) {
                        betItemAdapter.getResultList().clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();

                        AlertDialog.Builder alert = new AlertDialog.Builder(TriplePannaActivity.this);
                        LayoutInflater myLayout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        final View dialogView = myLayout.inflate(R.layout.show_success_message, null);
                        alert.setView(dialogView);
                        alert.setCancelable(false);

                        ImageView closeButton = dialogView.findViewById(R.id.close_btn);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // alertDialog is assigned below before the dialog is shown, so it
                                // refers to this dialog when the button is pressed.
                                alertDialog.cancel();
                            }
                        });

                        alertDialog = alert.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else
                        Toast.makeText(TriplePannaActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(@NonNull Call<DModel> call, @NonNull Throwable t) {
                closeProgress();
                Toast.makeText(TriplePannaActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fills the header from game; with no open game entry the number view keeps its layout text.
     */
    private void setGameData() {
        TextView time_close, time_open, name, status,number;

        time_close = findViewById(R.id.time_close);
        time_open = findViewById(R.id.time_open);
        name = findViewById(R.id.name);
        status = findViewById(R.id.status);
        number = findViewById(R.id.number);

        name.setText(game.getName());
        // Converts 24-hour times to 12-hour ones, e.g. "14:30:00" becomes "2:30 PM".
        time_open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        time_close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        status.setText(game.getDescription());

        if (game.getOpenGame()!=null&&game.getOpenGame().size()>0) {
            OpenGame openGame = game.getOpenGame().get(0);
            // Example: bid number "123", totals "6" and "4", close number "455" show as "123 - 64
            // - 455".
            number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
        }
    }

    /**
     * Offers at most one date, today, depending on where the current time falls against the open
     * and close times; when today is not offered the post button is hidden and the next-date
     * dialog appears.
     */
    private void setDate() {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        // Example with open 10:00:00 and close 12:00:00: at 11:00 the second branch adds today,
        // and at 13:00 nothing is added.
        if (TimeUtils.is1TimeBefore2Time(game.getTimeOpen(), game.getTimeClose(), "HH:mm:ss")) {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(df.format(calendar.getTime()) + " - Bet Open");
                date.add(df1.format(calendar.getTime()));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeClose(), "HH:mm:ss")) {
                dateShow.add(df.format(calendar.getTime()) + " - Bet Open");
                date.add(df1.format(calendar.getTime()));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }
        } else {
            // Here open is not before close, e.g. open 22:00:00 and close 01:00:00, so today stays
            // offered until 23:59:59.
            if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(), "HH:mm:ss")) {
                dateShow.add(df.format(calendar.getTime()) + " - Bet Open");
                date.add(df1.format(calendar.getTime()));
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                dateShow.add(df.format(calendar.getTime()) + " - Bet Open");
                date.add(df1.format(calendar.getTime()));
            } else {
                btn_post.setVisibility(View.GONE);
                showMessage();
            }

        }

        // The listener is set before the adapter, so the automatic first selection fills the bid
        // types. Each new date rebuilds bidType and gives the bid type spinner a fresh adapter.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bidType.clear();
                bidType.addAll(getBidType(date.get(i), game.getTimeOpen(), game.getTimeClose()));

                ArrayAdapter<String> bidTypeAdapter = new ArrayAdapter<>(TriplePannaActivity.this
                        , android.R.layout.simple_spinner_item, bidType);
                bidTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(bidTypeAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // With an empty dateShow the spinner has no selection, the listener above never fires, and
        // bidType stays empty.
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dateShow);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(dateAdapter);

        // Built on the same NumberUtils.triplePannaList that the add handler indexes, keeping
        // spinner positions and list entries aligned.
        ArrayAdapter<String> pannaAdapter = new ArrayAdapter<>(this
                , android.R.layout.simple_spinner_item, NumberUtils.triplePannaList);
        pannaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna.setAdapter(pannaAdapter);

    }

    /**
     * Returns both types when TimeUtils.isCurrentDateBeforeGivenDate is true for the date.
     * Otherwise the current time decides: before the open time gives both, before the close time
     * (or 23:59:59 when open is not before close) gives only Close, and later gives an empty list.
     * Example: open 10:00:00, close 12:00:00, now 11:00 gives ["Close"].
     */
    private List<String> getBidType(String date, String time_open, String time_close) {

        List<String> bidTypes = new ArrayList<>();
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd")) {
            bidTypes.add("Open");
            bidTypes.add("Close");
        } else if (TimeUtils.is1TimeBefore2Time(time_open, time_close, "HH:mm:ss")) {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(time_open, "HH:mm:ss")) {
                bidTypes.add("Open");
                bidTypes.add("Close");
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime(time_close, "HH:mm:ss")) {
                bidTypes.add("Close");
            } else bidTypes.clear();
        } else {
            if (TimeUtils.isCurrentTimeBeforeGivenTime(time_open, "HH:mm:ss")) {
                bidTypes.add("Open");
                bidTypes.add("Close");
            } else if (TimeUtils.isCurrentTimeBeforeGivenTime("23:59:59", "HH:mm:ss")) {
                bidTypes.add("Close");
            } else bidTypes.clear();
        }
        return bidTypes;
    }

    /**
     * Posts with zero delay to the current thread's looper, which is the main thread for every
     * caller here, so the sum runs after the current adapter update finishes. It adds up every
     * queued bet's points, e.g. bets of 50 and 20 show 70, and an empty list shows 0.
     */
    private void notifyAmount() {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (betItemAdapter != null) {
                    int count = betItemAdapter.getItemCount();
                    List<BetItem> resultList = betItemAdapter.getResultList();
                    int t_amount = 0;
                    for (int i = 0; i < count; i++)
                        t_amount = t_amount + Integer.parseInt(resultList.get(i).getPoints());

                    ((TextView) findViewById(R.id.t_amount)).setText(String.valueOf(t_amount));
                }
            }
        }, 0);
    }

    /**
     * Non-cancelable dialog shown when no date can be offered; its close button finishes the
     * activity, so the user cannot stay on a screen with nothing to bet on.
     */
    private void showMessage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater myLayout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = myLayout.inflate(R.layout.show_nextdate_message, null);
        alert.setView(dialogView);
        alert.setCancelable(false);

        ImageView closeButton = dialogView.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
                alertDialog.cancel();
            }
        });

        alertDialog = alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }


}
