/*
 * Lists the user's past bets, filtered by game, game type and date, and fetches them again
 * whenever the filter button is pressed. onCreate builds two pairs of parallel label and ID lists
 * from Config.gameList and Config.gameDigitList and feeds the label lists to two spinners. It also
 * wires a date picker that writes its choice into tv_date. getBetHistory turns the selected
 * spinner positions into IDs and sends them with the date text and Config.userMobile. A successful
 * status-1 reply replaces the RecyclerView's adapter with a new HistoryAdapter. The first fetch
 * runs at the end of onCreate with the default selections.
 */
package com.ds.dsgame.act;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.betHistory.Batelist;
import com.ds.dsgame.rest.pojo.betHistory.BetHistoryResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BetHistoryActivity extends BaseActivity {

     RecyclerView result_recycler;
     TextView  btn_filter, tv_date;
     /**
      * Each label list is index-aligned with the ID list below it: position i in a spinner maps to
      * position i of its ID list, so entries must always be added to both together.
      */
     List<String> game_list  = new ArrayList<>();
     List<String> gameID_list  = new ArrayList<>();
     List<String> game_digit_list  = new ArrayList<>();
     List<String> game_digit_ID_list  = new ArrayList<>();
     Spinner spnGame , spnGameType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_history);
        this.initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Bet History");

       btn_filter  =  findViewById(R.id.btn_filter);
       tv_date  =  findViewById(R.id.tv_date);
       spnGame  =  findViewById(R.id.spnGame);
       spnGameType  =  findViewById(R.id.spnGameType);




        // Index 0 pairs the "All" label with an empty ID, so entries from Config start at index 1
        // in both lists and the default spinner position sends an empty string.
        game_list.add("All");
        gameID_list.add("");
        for(int i=0; i< Config.gameList.size() ; i++){
            game_list.add(Config.gameList.get(i).getName());
            gameID_list.add(Config.gameList.get(i).getId());
        }

        game_digit_list.add("All");
        game_digit_ID_list.add("");
        for(int i=0; i< Config.gameDigitList.size() ; i++){
            game_digit_list.add(Config.gameDigitList.get(i).getGameDigitTitle());
            game_digit_ID_list.add(Config.gameDigitList.get(i).getId());
        }


        // The spinner shows only labels; getBetHistory later uses the selected position to pick
        // the matching entry from gameID_list.
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, game_list);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGame.setAdapter(ad);

        ArrayAdapter ad2 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, game_digit_list);
        ad2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnGameType.setAdapter(ad2);




        result_recycler = findViewById(R.id.result_recycler);
        // Defaults to a vertical list.
        result_recycler.setLayoutManager(new LinearLayoutManager(this));
        result_recycler.setItemAnimator(new DefaultItemAnimator());


       btn_filter.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               getBetHistory();
           }
       });

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
// date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(BetHistoryActivity.this, R.style.datepicker,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the text view
                        String date =  dayOfMonth + "-"  + (monthOfYear + 1) + "-" + year ;
                    tv_date.setText(date);
                    }
                }, mYear, mMonth, mDay);

                // Sets the picker's latest selectable moment to one second before now, so future
                // days cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });
        // Initial load with "All" selected in both spinners and whatever text tv_date holds from
        // the layout.
        getBetHistory();
    }


    private void getBetHistory() {
        showProgress();
        // Empties the current adapter's list and redraws first, so old results disappear while the
        // new request is in flight. If that request fails or its status is not 1, the list stays
        // empty.
        if(result_recycler.getAdapter()!=null){
            ((HistoryAdapter)result_recycler.getAdapter()).resultList.clear();
            ((HistoryAdapter)result_recycler.getAdapter()).notifyDataSetChanged();
        }

       // Spinner positions index into the ID lists built in onCreate, and the date is sent as the
       // raw text of tv_date.
       ApiClient.getApiService().getBetDetail("YOUR_APP_SECRET_KEY", Config.userMobile,
               gameID_list.get(spnGame.getSelectedItemPosition()),
               game_digit_ID_list.get(spnGameType.getSelectedItemPosition()),
               tv_date.getText().toString()).enqueue(new Callback<BetHistoryResponse>() {
           @Override
           public void onResponse(Call<BetHistoryResponse> call, Response<BetHistoryResponse> response) {
               closeProgress();
               if(response.isSuccessful() && response.body()!=null && response.body().getResStatus()==1){
              // A fresh adapter is created for each response instead of refilling the cleared one.
              result_recycler.setAdapter(new HistoryAdapter(response.body().getBatelist(), BetHistoryActivity.this));
               }
           }

           @Override
           public void onFailure(Call<BetHistoryResponse> call, Throwable t) {
               closeProgress();
               Toast.makeText(BetHistoryActivity.this, "error", Toast.LENGTH_SHORT).show();
           }
       });
    }


    public  class   HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

        private List<Batelist> resultList;
        Context context;

        public  class MyViewHolder extends RecyclerView.ViewHolder  {
            TextView  game_name , digit  , game_type , amount , date;


            public MyViewHolder(View view) {
                super(view);
                game_name = view.findViewById(R.id.game_name);
                digit = view.findViewById(R.id.digit);
                amount = view.findViewById(R.id.amount);
                game_type = view.findViewById(R.id.game_type);
                date = view.findViewById(R.id.date);

            }
        }

        public  HistoryAdapter(List<Batelist> resultList, Context context) {
            this.resultList = resultList;
            this.context=context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.bet_history_row_item, parent,false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

            Batelist data = resultList.get(position);
            // If any setter throws, the exception is printed and the row keeps the fields set
            // before it, with the remaining fields showing recycled text.
            try {

                // Combines name and digit title, e.g. name "A" and title "B" give "A ( B )".
                holder.game_name.setText(String.format("%s ( %s )", data.getName() , data.getGameDigitTitle()));
                holder.digit.setText(data.getGameDigit());
                holder.amount.setText(data.getPoints());
                holder.game_type.setText(data.getGameType());
                // String.valueOf converts getDate's value to text whatever its type.
                holder.date.setText(String.valueOf(data.getDate()));
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }


        @Override
        public int getItemCount() {
            // The count follows the list, which getBetHistory may have cleared in place.
            return resultList.size();
        }
    }

}
