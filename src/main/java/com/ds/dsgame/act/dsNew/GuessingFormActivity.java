/*
 * Shows a paged list of guessing entries with a loading footer at the end. onCreate installs an
 * empty GuessingAdapter and a scroll listener, then getDataFromServer fetches page 0 and, on
 * status 1, replaces the adapter with the returned rows and turns the footer spinner on. Later
 * pages come from getNextData, called by the scroll listener's onLoadMore, which appends rows to
 * whatever adapter the field then holds or hides the footer when a page fails. The footer always
 * sits just after the last row, and isFooterShow is the flag both load paths set before refreshing
 * that position.
 */
package com.ds.dsgame.act.dsNew;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.R;
import com.ds.dsgame.commens.EndlessRecyclerViewScrollListener;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ItemAdminGuessingBinding;
import com.ds.dsgame.databinding.ItemProgressBinding;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.guessingForm.GuessingFormDatum;
import com.ds.dsgame.rest.pojo.guessingForm.GuessingFormPojo;
import com.ds.dsgame.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuessingFormActivity extends BaseActivity {
    RecyclerView result_recycler;
    /**
     * Reassigned by the first successful load. getNextData reads this field when its callback
     * runs, so later pages go to the newest adapter.
     */
    GuessingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guessing_form);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Admin Guessing");
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());
        // getStartPage returns 0, the same page index that getDataFromServer requests. onLoadMore
        // receives the page number to fetch from the listener.
        final EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) result_recycler.getLayoutManager()) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                Log.e("Page No :", "==>" + page);
                // Posting with zero delay on a Handler for the main looper runs the request after
                // the current scroll callback returns, not inside it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNextData(page);
                    }
                }, 0);
            }

            @Override
            public int getStartPage() {
                return 0;
            }
        };
        result_recycler.addOnScrollListener(scrollListener);
        // An empty adapter still reports one item, the footer. Its spinner stays hidden because
        // isFooterShow starts false.
        adapter = new GuessingAdapter(new ArrayList<GuessingFormDatum>(), this);
        result_recycler.setAdapter(adapter);

        getDataFromServer();
    }

    private void getDataFromServer() {
        showProgress();
        // The page 0 result replaces the adapter rather than extending it.
        ApiClient.getApiService().guessingForm("YOUR_APP_SECRET_KEY", Config.userMobile, 0).enqueue(new Callback<GuessingFormPojo>() {
            @Override
            public void onResponse(Call<GuessingFormPojo> call, Response<GuessingFormPojo> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // resStatus is compared as a long. Any other value leaves the empty starting
                    // adapter in place with its footer hidden.
                    if (response.body().getResStatus() == 1L) {
                        adapter = new GuessingAdapter(response.body().getData(), GuessingFormActivity.this);
                        result_recycler.setAdapter(adapter);

                        // The footer sits at position getListSize(), so with 20 rows it is at
                        // position 20. Notifying that one position rebinds it with the spinner
                        // visible.
                        adapter.isFooterShow = true;
                        adapter.notifyItemChanged(adapter.getListSize());
                    }
                }
            }

            @Override
            public void onFailure(Call<GuessingFormPojo> call, Throwable t) {
                closeProgress();
                Toast.makeText(GuessingFormActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter is the empty one until a successful first load replaces it. On success the rows
     * are appended. A non-1 status, a failed HTTP call or a transport error hides the footer
     * spinner instead.
     */
    private void getNextData(int page) {
        ApiClient.getApiService().guessingForm("YOUR_APP_SECRET_KEY", Config.userMobile, page).enqueue(new Callback<GuessingFormPojo>() {
            @Override
            public void onResponse(Call<GuessingFormPojo> call, Response<GuessingFormPojo> response) {

                // Joining the three checks sends every failed HTTP call, missing body or non-1
                // status to the same footer-hiding branch.
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1L) {
                    // Rows are inserted and notified one at a time. isFooterShow is not touched
                    // here, so a visible spinner stays visible after an append.
                    adapter.addAll(response.body().getData());
                } else {
                    adapter.isFooterShow = false;
                    adapter.notifyItemChanged(adapter.getListSize());
                }
            }

            @Override
            public void onFailure(Call<GuessingFormPojo> call, Throwable t) {
                adapter.isFooterShow = false;
                adapter.notifyItemChanged(adapter.getListSize());
            }
        });

    }


    /**
     * Rows and the footer share one adapter through two view types. The list it is given is kept
     * and grown by add, so that list must accept additions.
     */
    public class GuessingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<GuessingFormDatum> resultList;
        private Context context;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        public boolean isFooterShow = false;

        public GuessingAdapter(List<GuessingFormDatum> items, Context context) {
            resultList = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Any other view type would return null, but getItemViewType only produces TYPE_ITEM
            // or TYPE_FOOTER.
            if (viewType == TYPE_FOOTER) {
                ItemProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_progress, parent, false);
                viewHolder = new FooterViewHolder(binding);
            } else if (viewType == TYPE_ITEM) {
                ItemAdminGuessingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_admin_guessing, parent, false);
                viewHolder = new GenericViewHolder(binding);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class. The footer's position is never passed to
            // resultList.get, where it would be out of range.
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) holder;
                vh.bind(isFooterShow);
            } else if (holder instanceof GuessingAdapter.GenericViewHolder) {
                GuessingAdapter.GenericViewHolder vh = (GuessingAdapter.GenericViewHolder) holder;
                vh.bind(resultList.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // the extra last position holds the loading footer
            return (position == resultList.size()) ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override
        public int getItemCount() {
            // One more than the row count, so 5 rows give 6 positions with position 5 as the
            // footer. An empty list still yields the footer alone.
            return resultList.size() + 1;
        }

        void add(GuessingFormDatum datum) {
            resultList.add(datum);
            // After the add, size - 1 is the new row's position, which the footer held before. The
            // footer shifts down by one.
            notifyItemInserted(resultList.size() - 1);
        }

        public void addAll(List<GuessingFormDatum> nextData) {
            for (GuessingFormDatum result : nextData) {
                add(result);
            }
        }

        /**
         * Equals the footer's position, which is why both load paths pass it to notifyItemChanged.
         */
        public Integer getListSize() {
            return resultList.size();
        }

        class GenericViewHolder extends RecyclerView.ViewHolder {
            ItemAdminGuessingBinding binding;

            GenericViewHolder(ItemAdminGuessingBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }

            public void bind(GuessingFormDatum data) {
                binding.name.setText(data.getName());
                binding.gameName.setText(data.getGameId());
                // Html.fromHtml turns markup in the description into styled text.
                binding.description.setText(Html.fromHtml(data.getDescription()));
                // Date and time are reformatted separately and joined with a space. For example, a
                // time of 14:05:00 becomes 02:05 PM under the second pattern.
                binding.time.setText(DateUtil.dateFormatter(data.getDate(),"yyyy-MM-dd","dd MMM yyyy") + " " + DateUtil.dateFormatter(data.getTime(),"HH:mm:ss","hh:mm a"));

            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ItemProgressBinding binding;

        public FooterViewHolder(ItemProgressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * GONE rather than INVISIBLE, so a hidden footer takes no space at the end of the list.
         */
        public void bind(boolean isShow) {
            if (isShow) {
                binding.loadMoreProgress.setVisibility(View.VISIBLE);
            } else {
                binding.loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

}
