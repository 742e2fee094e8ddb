/*
 * Android screen for placing jodi bets built from a single left or right digit. It shows the game
 * header, offers today's date only while the open time has not passed, and loads the user's point
 * balance from the profile service. Generated combinations go to a bottom sheet; the user's choice
 * replaces the bet list, and the adapter subtracts each bet from the shown balance. Posting sends
 * the list as JSON. The static userPoint is the balance after listed bets and temp_userPoint the
 * balance before them, so the profile must load before generating, because the amount check reads
 * temp_userPoint.
 */
package com.ds.dsgame.work.games;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

public class DigitBaseJodiActivity extends BaseActivity {

    TextView userPoints;
    Spinner spnDate;
    TextInputEditText ed_digit_left;
    TextInputEditText ed_digit_right;
    TextInputEditText ed_amount;
    Button btn_generate_numbers;
    TextView btn_post;
    RecyclerView result_recycler;
    //BetItemAdapter
    BetItemAdapter betItemAdapter;
    Games game;
    /**
     * Epoch seconds as a numeric string from the launching intent; posting is refused while it is
     * later than the device clock.
     */
    String serverTime;
    /**
     * Holds whichever dialog was created last; both close buttons cancel through this field.
     */
    AlertDialog alertDialog=null;


    /**
     * dateShow holds the spinner labels and date the matching yyyy-MM-dd values at the same index,
     * so the spinner position indexes date directly.
     */
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    List<String> bidType = new ArrayList<>();

    /**
     * Static, so it is shared by every instance: the profile balance minus the points of every bet
     * in the list.
     */
    public static int userPoint = 0;
    /**
     * Balance without pending bets; set from the profile and moved to userPoint only after a
     * successful post.
     */
    public static int temp_userPoint = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digit_base_jodi);

        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));
        setGameData();

        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        ed_digit_left = findViewById(R.id.ed_digit_left);
        ed_digit_right = findViewById(R.id.ed_digit_right);
        ed_amount = findViewById(R.id.ed_amount);
        btn_generate_numbers = findViewById(R.id.btn_generate);
        btn_post = findViewById(R.id.btn_post);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        ArrayList<BetItem> resultList = new ArrayList<>();
        betItemAdapter = new BetItemAdapter(resultList,this);
        result_recycler.setAdapter(betItemAdapter);



        // Once one digit field holds exactly one character, the other is cleared, so generation
        // normally sees a single digit. Clearing fires the other watcher with length 0, which does
        // nothing, so the two watchers never loop.
        ed_digit_left.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() ==1){
                    ed_digit_right.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_digit_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() ==1){
                    ed_digit_left.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Device clock in epoch seconds. If serverTime is 1000 and the device reads 999,
                // the post is refused as a wrong device time.
                long finalTime = System.currentTimeMillis() / 1000L;
                Log.e("my", "==>" + finalTime);

                Log.e("server", "===>" + serverTime);

                if(Long.parseLong(serverTime) <= finalTime) {
                    // The list is posted whole, so an empty list is stopped here instead of being
                    // sent.
                    if (betItemAdapter.resultList.size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(DigitBaseJodiActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                }else {
                    showToast("Your device time is not correct.");
                }

            }
        });

        btn_generate_numbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int num_v = 0;

                List<MotorNumberModel> numberList = new ArrayList<>();

                // An empty spinner reports -1; this happens when setDate found the open time
                // already past.
                if (spnDate.getSelectedItemPosition()<0){
                    Toast.makeText(DigitBaseJodiActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                }else if (ed_amount.getText().toString().isEmpty()){
                    Toast.makeText(DigitBaseJodiActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();
                }else if (Integer.parseInt(ed_amount.getText().toString())<10){
                    Toast.makeText(DigitBaseJodiActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                }else if (Integer.parseInt(ed_amount.getText().toString())+10 > temp_userPoint){
                    Toast.makeText(DigitBaseJodiActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(ed_amount.getText().toString())>10000) {
                    Toast.makeText(DigitBaseJodiActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();
                }else {


                    // The left digit wins when both fields hold text; mode 1 means left and 2
                    // means right in the generator call.
                    if (!ed_digit_left.getText().toString().isEmpty()) {
                        numberList = NumberUtils.digitBaseJodiCombinations(1,ed_digit_left.getText().toString(),
                                ed_amount.getText().toString());
                        num_v = 1;

                    }else if (!ed_digit_right.getText().toString().isEmpty()){
                        numberList = NumberUtils.digitBaseJodiCombinations(2,ed_digit_right.getText().toString(),
                                ed_amount.getText().toString());
                        num_v = 2;
                    }else {
                        num_v = 0;
                        Toast.makeText(DigitBaseJodiActivity.this, "Please enter left or right digit.", Toast.LENGTH_SHORT).show();
                    }

                    if (num_v != 0) {
                        // Becomes each BetItem's game type, so the server can tell left-based bets
                        // from right-based ones.
                        final String checkString = num_v == 1 ? "LEFT" : "RIGHT";

                        Bundle bundle = new Bundle();
                        // The sheet receives the generated combinations and the balance before the listed bets.
                        // Its listener replaces the whole bet list.
                        bundle.putParcelableArrayList("number_list", (ArrayList) numberList);
                        bundle.putInt("userPoint", temp_userPoint);
                        SheetMotorCombination bottomSheetFragment = new SheetMotorCombination();
                        bottomSheetFragment.setListener(new SheetMotorCombination.SpMotorListner() {
                            @Override
                            public void onSelectList(List<MotorNumberModel> list) {
                                // Clearing bypasses delete(), which would refund points, so the
                                // balance is reset to temp_userPoint before the new bets deduct
                                // their own amounts again.
                                betItemAdapter.resultList.clear();
                                betItemAdapter.notifyDataSetChanged();
                                userPoint = temp_userPoint;
                                userPoints.setText(String.valueOf(userPoint));
                                for (int i=0;i< list.size();i++){

                                    // Each selected combination becomes one bet: game id, number,
                                    // LEFT or RIGHT, the intent's gameDId, amount, the chosen date
                                    // value, the current time, and an empty last field.
                                    BetItem betItem = new BetItem(game.getId(),
                                            list.get(i).getNumber(),
                                            checkString,
                                            getIntent().getStringExtra("gameDId"),
                                            list.get(i).getAmount(),
                                            date.get(spnDate.getSelectedItemPosition()),
                                            TimeUtils.currentTime(),
                                            "");

                                    betItemAdapter.add(betItem);

                                }

                                // Both digit fields are cleared so the next generation starts from
                                // fresh input.
                                ed_digit_left.setText("");
                                ed_digit_right.setText("");
                            }
                        });
                        bottomSheetFragment.setArguments(bundle);
                        bottomSheetFragment
                                .show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                    }
                }

            }
        });

        // Until the profile call returns, this shows whatever static balance an earlier load left.
        userPoints.setText(String.valueOf(userPoint));
        setDate();
        getUserPoints();
    }

    /**
     * Shows progress and fetches the profile. Only a successful response with resStatus 1 parses
     * totalPoint from the first user detail, sets both balances to it and makes the main container
     * visible. Other responses only close the progress, and a failure also shows an error toast.
     */
    private void getUserPoints() {
        showProgress();
        ApiClient.getApiService().getProfile("YOUR_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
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
                Toast.makeText(DigitBaseJodiActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * List adapter whose add and delete also move the outer balance and the total, keeping
     * userPoint equal to temp_userPoint minus the listed points.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {

        List<BetItem> resultList;
        Context context;

        public BetItemAdapter(List<BetItem> resultList,Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bet_itme_row_item, parent, false);

            return new MyViewHolder(itemView);
        }

        /**
         * Shows the bet's digit, its points and its LEFT or RIGHT type in the row.
         */
        @Override
        public void onBindViewHolder(DigitBaseJodiActivity.BetItemAdapter.MyViewHolder holder, int position) {

            BetItem resultModel = resultList.get(position);
            holder.digit.setText(resultModel.getGame_digit());
            holder.point.setText(resultModel.getPoints());
            holder.game_type.setText(resultModel.getGame_type());

        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView digit, point,game_type,delete;

            public MyViewHolder(View view) {
                super(view);
                digit = view.findViewById(R.id.digit);
                point = view.findViewById(R.id.point);
                game_type = view.findViewById(R.id.game_type);
                delete = view.findViewById(R.id.delete);

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for the row's current position instead of the bound one, since
                        // earlier deletions shift positions.
                        int position = getAdapterPosition();
                        // A row already being removed has no position
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        delete(position, resultList.get(position));
                    }
                });

            }
        }

        public List<BetItem> getResultList( ) {
            return resultList;
        }

        /**
         * Appends the bet, animates the new last row, subtracts its points from the balance and
         * refreshes the total. With a balance of 500 and a bet of "50", the label becomes 450.
         * Points that are not numeric throw NumberFormatException.
         */
        public void add(BetItem betItem) {
            resultList.add(betItem);
            notifyItemInserted(resultList.size() - 1);
            userPoint = userPoint - Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));

            notifyAmount();
        }
        /**
         * Reverses add(): refunds the points first, then removes the row at that position and
         * refreshes the total.
         */
        public void delete(int position,BetItem betItem) {

            userPoint = userPoint + Integer.parseInt(betItem.getPoints());
            userPoints.setText(String.valueOf(userPoint));

            resultList.remove(position);
            notifyItemRemoved(position);
            notifyAmount();
        }


    }

    /**
     * Serializes the entire bet list with Gson and posts it with the user's mobile number. On
     * resStatus 1 the deducted balance becomes the committed one, the list is emptied and a
     * success dialog opens. On any other status the server's message is shown and the list and
     * balances stay as they were.
     */
    private void postDataServer() {

        showProgress();

        Gson gson = new Gson();
        ApiClient.getApiService().placeBet("YOUR_SECRET_KEY", Config.userMobile, gson.toJson(betItemAdapter.resultList)).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {

                        // Copying before clearing keeps the deductions: the list is emptied
                        // directly, without the refund in delete().
                        temp_userPoint = userPoint;
                        betItemAdapter.resultList.clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();
                        AlertDialog.Builder call_alert = new AlertDialog.Builder(DigitBaseJodiActivity.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.show_success_message, null);
                        call_alert.setView(view);
                        call_alert.setCancelable(false);

                        ImageView close_btn = view.findViewById(R.id.close_btn);

                        close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The field already refers to this dialog, because it is assigned
                                // below before the button can be tapped.
                                alertDialog.cancel();
                            }
                        });

                        alertDialog = call_alert.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();


                    } else {
                        Toast.makeText(DigitBaseJodiActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(DigitBaseJodiActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fills the header from the game: name, open and close times changed from HH:mm:ss to h:mm a,
     * the description as status, and the first open-game result when one exists.
     */
    private void setGameData() {

        TextView time_close = findViewById(R.id.time_close);
        TextView time_open = findViewById(R.id.time_open);
        TextView name = findViewById(R.id.name);
        TextView status = findViewById(R.id.status);
        TextView number = findViewById(R.id.number);

        name.setText(game.getName());

        time_open.setText("Open : " + TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a"));
        time_close.setText("Close : " + TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a"));

        status.setText(game.getDescription());

        if (game.getOpenGame() != null) {
            if (game.getOpenGame().size() > 0) {
                OpenGame openGame = game.getOpenGame().get(0);
                // Builds a string of open number, the two totals joined with nothing between them,
                // and close number. Because a String literal sits between them, each + here
                // concatenates rather than adds.
                number.setText(openGame.getBidNo()+" - "+ openGame.getBidNoTotal()+openGame.getBidCloseNoTotal()+ " - " + openGame.getBidCloseNo());
            }
        }


    }

    /**
     * Offers only today, and only while the current time is before the game's open time. Otherwise
     * the post button is hidden, a next-date dialog is shown and the spinner stays empty, which
     * later blocks generation.
     */
    private void setDate() {

        Calendar calendar = Calendar.getInstance();

        // Both formats use the device's default locale, so the weekday name follows the device
        // language.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("yyyy-MM-dd");

        if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen(),"HH:mm:ss")) {
            dateShow.add(outputFormat.format(calendar.getTime()) + " - Bet Open");
            // The spinner label and the yyyy-MM-dd value are added together so their indexes stay
            // matched.
            date.add(outputFormat2.format(calendar.getTime()));
        }else {
            btn_post.setVisibility(View.GONE);
            showMessage();
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dateShow);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(dataAdapter);


    }

    /**
     * Non-cancelable dialog shown when betting is closed; its close button finishes the activity,
     * so the user cannot stay on the screen.
     */
    private void showMessage() {
        AlertDialog.Builder call_alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.show_nextdate_message, null);
        call_alert.setView(view);
        call_alert.setCancelable(false);

        ImageView close_btn = view.findViewById(R.id.close_btn);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                alertDialog.cancel();
            }
        });

        alertDialog = call_alert.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Posts a zero-delay task to the calling thread's looper, so the total is computed after the
     * current list change is done. It sums the points of every listed bet into t_amount, and an
     * empty list shows 0.
     */
    private void notifyAmount() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (betItemAdapter!=null){
                    int count = betItemAdapter.getItemCount();
                    List<BetItem> resultItemList = betItemAdapter.getResultList();
                    int total_amount = 0;

                    for (int i=0;i<count;i++){
                        total_amount+=Integer.parseInt(resultItemList.get(i).getPoints());

                    }

                    TextView t_amount = findViewById(R.id.t_amount);
                    t_amount.setText(String.valueOf(total_amount));

                }
            }
        }, 0);

    }

}
