/*
 * Lets the user build a list of half-sangam bids for one game and submit them together. onCreate
 * reads the game and server time from the intent, fills the header through setGameData, and wires
 * the add and post buttons. It then calls setDate to fill the date, bid type and panna spinners
 * and getUserPoints to load the balance. The add handler checks the inputs and passes a BetItem to
 * the inner BetItemAdapter, whose add and delete adjust the static userPoint balance and call
 * notifyAmount to recompute the total. postDataServer sends the whole list as JSON and clears it
 * when the server accepts it.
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

public class HalfSangamDigitActivity extends BaseActivity {
    List<String> dateShow = new ArrayList<>();
    List<String> date = new ArrayList<>();
    List<String> bidType = new ArrayList<>();
    TextView btn_post, userPoints;
    String serverTime;
    /**
     * Balance shown in userPoints and kept on the client. Because it is static, a value from an
     * earlier screen is visible at once. add lowers it, delete raises it, and getUserPoints
     * replaces it with the server total.
     */
    public static int userPoint;
    Games game;
    TextInputEditText ed_digit, ed_amount;
    Spinner spnDate, spnBidType;
    SearchableSpinner spnPanna;
    Button btn_add;
    AlertDialog alertDialog = null;
    BetItemAdapter betItemAdapter;
    RecyclerView result_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam_digit);

        // setGameData and setDate both read game, so it must be set before either runs.
        game = getIntent().getParcelableExtra("game");
        serverTime = getIntent().getStringExtra("serverTime");
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, getIntent().getStringExtra("title"));

        setGameData();

        userPoints = findViewById(R.id.userPoints);
        spnDate = findViewById(R.id.spnDate);
        spnPanna = findViewById(R.id.spnPanna);
        spnBidType = findViewById(R.id.spnBidType);
        ed_amount = findViewById(R.id.ed_amount);
        ed_digit = findViewById(R.id.ed_digit);
        btn_add = findViewById(R.id.btn_add);

        btn_post = findViewById(R.id.btn_post);

        result_recycler = findViewById(R.id.result_recycler);

        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts from its own empty list. getResultList hands back that same list
        // object, so postDataServer can clear it in place.
        betItemAdapter = new BetItemAdapter(new ArrayList<>(),HalfSangamDigitActivity.this);
        result_recycler.setAdapter(betItemAdapter);
        spnPanna.setTitle("Select Panna");


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner with no items reports position -1. This happens to the date spinner
                // when setDate added no date because the open time had already passed.
                if (spnDate.getSelectedItemPosition() < 0) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please Select Date", Toast.LENGTH_LONG).show();
                } else if (spnBidType.getSelectedItemPosition() < 0) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please select game type", Toast.LENGTH_LONG).show();

                } else if (spnPanna.getSelectedItemPosition() < 0) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please select panna", Toast.LENGTH_LONG).show();

                } else if (ed_digit.getText().toString().equals("")) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please enter digit", Toast.LENGTH_LONG).show();

                } else if (ed_amount.getText().toString().isEmpty()) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please enter amount", Toast.LENGTH_LONG).show();

                } else if (Integer.parseInt(ed_amount.getText().toString()) < 10) {
                    Toast.makeText(HalfSangamDigitActivity.this, "Please enter minimum 10 amount", Toast.LENGTH_LONG).show();
                } else if ((Integer.parseInt(ed_amount.getText().toString()) + 10) > userPoint) {
                    Toast.makeText(HalfSangamDigitActivity.this, "insufficient Point", Toast.LENGTH_LONG).show();

                }else if (Integer.parseInt(ed_amount.getText().toString())>10000){
                    Toast.makeText(HalfSangamDigitActivity.this, "Bet point below to 10000", Toast.LENGTH_LONG).show();

                } else {


                    // The digit field joins the chosen panna and the typed digit, for example
                    // "<panna> - 5". The panna spinner is backed by the same sangamPannaList, so
                    // its selected position indexes that list directly. date and bidType are
                    // indexed by their spinners' positions in the same way.
                    BetItem betItem = new BetItem(
                            game.getId(),
                            String.format("%s - %s",
                                    NumberUtils.sangamPannaList.get(spnPanna.getSelectedItemPosition()),
                                    ed_digit.getText().toString()),
                           bidType.get(spnBidType.getSelectedItemPosition()),
                            getIntent().getStringExtra("gameDId"),
                            ed_amount.getText().toString(),
                            date.get(spnDate.getSelectedItemPosition()),
                            TimeUtils.currentTime(),
                            ""
                    );

                    // Besides showing the row, add deducts the amount from userPoint and refreshes
                    // the total.
                    betItemAdapter.add(betItem);

                    ed_digit.setText("");
                    ed_amount.setText("");
                }
            }
        });

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device time in whole seconds, so that it can be compared with serverTime, which
                // is parsed as seconds too.
                final long millis = (System.currentTimeMillis() / 1000);
                Log.e("my", "==>" + millis);
                Log.e("server", "===>" + serverTime);
                // Posting is refused when the device clock is behind the server time.
                if (Long.parseLong(serverTime) <= millis) {
                    if (betItemAdapter.getResultList().size() > 0) {
                        postDataServer();
                    } else {
                        Toast.makeText(HalfSangamDigitActivity.this, "Please add a bid", Toast.LENGTH_LONG).show();
                    }
                } else {
                    showToast("Your device time is not correct.");
                }
            }
        });

        // Shows whatever balance is already held until the profile request answers.
        userPoints.setText(String.valueOf(userPoint));
        setDate();
        getUserPoints();
    }

    private void getUserPoints() {
        showProgress();
        // Fetches the profile for Config.userMobile. The response's first user detail supplies the
        // point total.
        ApiClient.getApiService().getProfile("YOUR_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    // getUserPoints runs only from onCreate, while the bid list is still empty, so
                    // the server total simply becomes the balance.
                    userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                    userPoints.setText(String.valueOf(userPoint));

                    // The main layout is shown only after a successful profile load with status 1.
                    // On failure it stays as the layout defines it.
                    findViewById(R.id.main).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(HalfSangamDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postDataServer() {
        showProgress();
        Gson gson = new Gson();
        // The whole pending list is sent as one JSON array string in a single request.
        ApiClient.getApiService().placeBet("YOUR_SECRET_KEY", Config.userMobile, gson.toJson(betItemAdapter.getResultList())).enqueue(new Callback<DModel>() {
            @Override
            public void onResponse(Call<DModel> call, Response<DModel> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResStatus() == 1) {
                        // The list is cleared without refunding userPoint: the bids now stand on
                        // the server, so their points stay deducted. notifyAmount then shows a
                        // total of 0.
                        betItemAdapter.getResultList().clear();
                        betItemAdapter.notifyDataSetChanged();
                        notifyAmount();
                        AlertDialog.Builder builder = new AlertDialog.Builder(HalfSangamDigitActivity.this);
                        LayoutInflater inflater = (LayoutInflater) HalfSangamDigitActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.show_success_message, null);
                        builder.setView(view);
                        builder.setCancelable(false);
                        ImageView close_btn = view.findViewById(R.id.close_btn);
                        close_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });
                        alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        Toast.makeText(HalfSangamDigitActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DModel> call, Throwable t) {
                closeProgress();
                Toast.makeText(HalfSangamDigitActivity.this, "error", Toast.LENGTH_SHORT).show();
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
        // Turns the 24-hour server time into 12-hour form, e.g. "14:30:00" becomes "2:30 PM".
        time_open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
        time_close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
        status.setText(game.getDescription());

        if (game.getOpenGame() != null && game.getOpenGame().size() > 0) {
            OpenGame openGame = game.getOpenGame().get(0);
            // The four result values are joined with separators. For bidNo "123", bidNoTotal "6",
            // bidCloseNoTotal "7" and bidCloseNo "458", the text reads "123 - 67 - 458".
            number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
        }
    }

    private void setDate() {
        Calendar c = Calendar.getInstance();
        // dateShow holds the labels shown to the user and date holds the yyyy-MM-dd values sent
        // with bids. Both lists are filled together, so one spinner position indexes both.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy - EEEE");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        // Only today is offered, and only while the current time is before the game's open time.
        if (TimeUtils.isCurrentTimeBeforeGivenTime(game.getTimeOpen() , "HH:mm:ss")) {
            dateShow.add(df.format(c.getTime()) + " - Bet Open");
            date.add(df1.format(c.getTime()));

        } else {
            // Past the open time, no date is added, the post button is hidden, and a dialog is
            // shown whose close button ends the activity.
            btn_post.setVisibility(View.GONE);
            showMessage();
        }




        // Attached before the adapter is set. When Android reports the initial selection, bidType
        // gets filled for the first date.
        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // bidType backs the bid-type spinner. It is rebuilt on every date change, so the
                // spinner's position indexes bidType in the add handler.
                bidType.clear();

                bidType.addAll(getBidType(date.get(i), game.getTimeOpen(), game.getTimeClose()));
                ArrayAdapter<String> adapterd = new ArrayAdapter<String>(HalfSangamDigitActivity.this,
                        android.R.layout.simple_spinner_item, bidType);
                adapterd.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spnBidType.setAdapter(adapterd);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(HalfSangamDigitActivity.this,
                android.R.layout.simple_spinner_item, dateShow);
        dateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDate.setAdapter(dateAdapter);
        ArrayAdapter<String> pannaAdapter = new ArrayAdapter<String>(HalfSangamDigitActivity.this,
                android.R.layout.simple_spinner_item, NumberUtils.sangamPannaList);
        pannaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPanna.setAdapter(pannaAdapter);
    }

    /**
     * Returns the bid sessions still open for a date. A later date gets both Open and Close. For
     * today, both are offered before openTime, only Close between openTime and close, and an empty
     * list after close. Example: with open 10:00:00 and close 12:00:00, at 11:00 the result is
     * just "Close".
     */
    private List<String> getBidType(String date, String openTime, String close) {
        List<String> type = new ArrayList<>();
        Log.e("res", "==>" + TimeUtils.isCurrentDateBeforeGivenDate(date, "yyyy-MM-dd"));
        if (TimeUtils.isCurrentDateBeforeGivenDate(date,  "yyyy-MM-dd")) {
            type.add("Open");
            type.add("Close");
        } else if (TimeUtils.isCurrentTimeBeforeGivenTime(openTime ,"HH:mm:ss")) {
            type.add("Open");
            type.add("Close");


        } else if ( TimeUtils.isCurrentTimeBeforeGivenTime(close, "HH:mm:ss")) {
            type.add("Close");

        } else {
            // type is still empty at this point, so this branch returns an empty list and the
            // bid-type spinner ends up with no items.
            type.clear();
        }
        return type;
    }

    /**
     * An inner (non-static) class, so it can change the activity's userPoint and userPoints and
     * call notifyAmount directly.
     */
    public class BetItemAdapter extends RecyclerView.Adapter<BetItemAdapter.MyViewHolder> {
        Context context;
        List<BetItem> resultList;

        public BetItemAdapter(List<BetItem> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bet_itme_row_item, parent, false);

            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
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
         * The item is appended and the row inserted at the last index before the balance is
         * lowered by the item's points. The total is then recomputed.
         */
        public void add(BetItem item) {
            resultList.add(item);
            notifyItemInserted(resultList.size() - 1);
            userPoint = userPoint -Integer.parseInt(item.getPoints());
            userPoints.setText(String.valueOf(userPoint));
            notifyAmount();
        }

        /**
         * The balance is refunded from the item before it is removed. The position and the item
         * come from the same row, so the refund matches the removed bid.
         */
        public void delete(int position, BetItem item) {
            userPoint = userPoint + Integer.parseInt(item.getPoints());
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

                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION while a row is being removed or
                        // rebound. The guard skips clicks in that state so that resultList.get is
                        // not called with -1.
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            delete(getAdapterPosition(), resultList.get(getAdapterPosition()));
                        }
                    }
                });

            }
        }
    }

    private void notifyAmount() {
        // A zero-delay post puts the sum onto the main thread's queue. It therefore runs after the
        // current add, delete or post callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (betItemAdapter != null) {
                    int count = betItemAdapter.getItemCount();
                    List<BetItem> list = betItemAdapter.getResultList();

                    int amount = 0;
                    for (int i = 0; i < count; i++) {
                        // Each item's points string is parsed and summed. For items with 10, 25
                        // and 50 points the total shown is 85.
                        amount += Integer.parseInt(list.get(i).getPoints());
                    }
                    ((TextView) findViewById(R.id.t_amount)).setText(String.valueOf(amount));
                }
            }
        }, 0);
    }


    /**
     * Shown when the day's betting has closed. The dialog cannot be cancelled by back or outside
     * taps, so only its close button dismisses it.
     */
    private void showMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HalfSangamDigitActivity.this);
        LayoutInflater inflater = (LayoutInflater) HalfSangamDigitActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.show_nextdate_message, null);
        builder.setView(view);
        builder.setCancelable(false);
        ImageView close_btn = view.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also finishes the activity, because no date is left for a
                // bid.
                finish();
                alertDialog.cancel();
            }
        });
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
