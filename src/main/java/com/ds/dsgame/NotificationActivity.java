/*
 * Shows the user's notifications in a paged vertical list that ends in a loading footer. onCreate
 * sets up an endless-scroll listener and an empty adapter. getDataFromServer then fetches page 0
 * for Config.userMobile, replaces the adapter with the returned list and turns the footer spinner
 * on. Each later onLoadMore calls getNextData with the listener's page number. A good page is
 * appended row by row, while a bad status or a failed call hides the footer. The adapter always
 * reports one row more than its list, and that last row is the footer, whose spinner follows
 * isFooterShow.
 */
package com.ds.dsgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.commens.EndlessRecyclerViewScrollListener;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.databinding.ItemNotificationBinding;
import com.ds.dsgame.databinding.ItemProgressBinding;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.notification.NotificationDatum;
import com.ds.dsgame.rest.pojo.notification.NotificationPojo;
import com.ds.dsgame.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    RecyclerView result_recycler;
    NotificationAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initToolbar(R.id.toolbar, true, R.id.toolbarTitle, "Notification");

        result_recycler = findViewById(R.id.result_recycler);
        // Vertical and not reversed, so rows appear top to bottom in the order the server returns
        // them.
        result_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        result_recycler.setItemAnimator(new DefaultItemAnimator());

        // The listener works from this recycler's LinearLayoutManager. Its start page of 0 matches
        // the page that getDataFromServer requests, and onLoadMore receives the page number to
        // fetch next.
        EndlessRecyclerViewScrollListener mScrollListener = new EndlessRecyclerViewScrollListener((LinearLayoutManager) result_recycler.getLayoutManager()) {
            @Override
            public int getStartPage() {
                return 0;
            }

            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                Log.e("Page No :", "==>" + page);
                // Posting with a zero delay moves getNextData, and the adapter changes it causes,
                // out of the scroll callback and onto a later pass of the current thread's message
                // loop.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getNextData(page);
                    }
                }, 0);

            }
        };
        result_recycler.addOnScrollListener(mScrollListener);
        // An empty adapter is attached at once so the list has one before the first response. With
        // an empty list it has a single row, the footer, hidden because isFooterShow starts false.
        adapter = new NotificationAdapter(new ArrayList<>(), NotificationActivity.this);
        result_recycler.setAdapter(adapter);
        getDataFromServer();
    }

    private void getDataFromServer() {
        showProgress();
        ApiClient.getApiService().getNotification("YOUR_APP_SECRET_KEY", Config.userMobile, 0).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                closeProgress();
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    // The first page replaces the whole adapter rather than appending to it. Later
                    // pages are appended to this new instance through the adapter field.
                    adapter = new NotificationAdapter(response.body().getData(), NotificationActivity.this);
                    result_recycler.setAdapter(adapter);

                    // The footer sits at index getListSize(). For example, with 10 rows the footer
                    // is at position 10, so only that row is rebound to show the spinner.
                    adapter.isFooterShow = true;
                    adapter.notifyItemChanged(adapter.getListSize());
                } else {
                    // A failed HTTP status, an empty body or a resStatus other than 1 all show the
                    // error layout, and the list keeps whatever it already held.
                    findViewById(R.id.err_layout).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.error_message)).setText("No notification found");
                }
            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                closeProgress();
                findViewById(R.id.err_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.error_message)).setText("error");
                Toast.makeText(NotificationActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows no progress dialog. The footer spinner is the only loading sign for later pages.
     */
    private void getNextData(int pageNo) {
        ApiClient.getApiService().getNotification("YOUR_APP_SECRET_KEY", Config.userMobile, pageNo).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    // Rows are inserted one by one through add, so the footer's position moves
                    // down with each insert.
                    adapter.addAll(response.body().getData());
                } else {
                    // A bad status hides the spinner. The rows already shown stay in place.
                    adapter.isFooterShow = false;
                    adapter.notifyItemChanged(adapter.getListSize());
                }
            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                adapter.isFooterShow = false;
                adapter.notifyItemChanged(adapter.getListSize());
            }
        });
    }

    /**
     * Backs the list with resultList plus one trailing footer row. Item positions run from 0 to
     * size minus 1, and the footer is always at position size.
     */
    public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read each time the footer is bound. Whoever changes it must then notify position
         * getListSize() for the change to show.
         */
        public boolean isFooterShow = false;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_FOOTER = 2;
        private Context context;
        private List<NotificationDatum> resultList;

        public NotificationAdapter(List<NotificationDatum> resultList, Context context) {
            this.resultList = resultList;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                ItemProgressBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_progress, parent, false);
                return new NotificationActivity.FooterViewHolder(binding);
            } else if (viewType == TYPE_ITEM) {
                ItemNotificationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_notification, parent, false);
                return new GenericViewHolder(binding);
            }
            // getItemViewType only yields TYPE_FOOTER or TYPE_ITEM, so this return is reached only
            // for another type.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ((holder instanceof FooterViewHolder)) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.bind(isFooterShow);
            } else if (holder instanceof GenericViewHolder) {
                GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
                // Here position is always below resultList.size(), because the position equal to
                // the size is the footer.
                genericViewHolder.bind(resultList.get(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // For example, with 3 items, positions 0 to 2 are items and position 3 is the footer.
            if (position == resultList.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            // The extra row is the footer, so even an empty list reports a count of 1.
            return resultList.size() + 1;
        }

        void add(NotificationDatum datum) {
            resultList.add(datum);
            // The new element's index is size minus 1. If size becomes 10, the row is inserted at
            // 9 and the footer shifts to 10.
            notifyItemInserted(resultList.size() - 1);
        }

        public void addAll(List<NotificationDatum> list) {
            for (NotificationDatum datum : list) {
                add(datum);
            }
        }

        /**
         * This size is also the footer's position, which is why callers use it in
         * notifyItemChanged.
         */
        public Integer getListSize() {
            return resultList.size();
        }

        class GenericViewHolder extends RecyclerView.ViewHolder {
            ItemNotificationBinding binding;

            GenericViewHolder(ItemNotificationBinding view) {
                super(view.getRoot());
                binding = view;
            }

            public void bind(final NotificationDatum model) {
                binding.subject.setText(model.getTitle());
                // The message is treated as HTML and rendered as styled text.
                binding.description.setText(Html.fromHtml(model.getMessage()));
                // Converts the server date from yyyy-MM-dd into dd MMM yyyy for display.
                binding.postTime.setText(DateUtil.dateFormatter(model.getDate(), "yyyy-MM-dd", "dd MMM yyyy"));
            }
        }
    }


    /**
     * Holds the bottom progress row. The row always exists, and only its spinner's visibility
     * changes.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        ItemProgressBinding binding;

        public FooterViewHolder(ItemProgressBinding view) {
            super(view.getRoot());
            binding = view;
        }

        /**
         * GONE rather than INVISIBLE, so a hidden spinner takes up no space at the end of the
         * list.
         */
        public void bind(boolean isFooterShow) {
            if (isFooterShow) {
                binding.loadMoreProgress.setVisibility(View.VISIBLE);
            } else {
                binding.loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }
}
