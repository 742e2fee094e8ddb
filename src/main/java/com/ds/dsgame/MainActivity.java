/*
 * Shows the home screen and loads the shared data that other screens read from Config. onCreate
 * fills the drawer header with Config.userMobile, then starts three independent requests: today's
 * games, sent with the current date and time, the game digits, and the server's version. onResume
 * fetches the profile so the points line refreshes each time the screen comes back to the front.
 * Games go into Config.gameList and into a GameAdapter whose rows open GameDigitsActivity for the
 * tapped game. Digits go only into Config.gameDigitList. The menu opens notifications or the
 * guessing form, or logs out by deleting the stored user.
 */
package com.ds.dsgame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.dsgame.act.dsNew.GuessingFormActivity;
import com.ds.dsgame.commens.RecyclerItemClickListener;
import com.ds.dsgame.custom.BaseActivity;
import com.ds.dsgame.custom.NavigationDrawerUtils;
import com.ds.dsgame.custom.TimeUtils;
import com.ds.dsgame.rest.ApiClient;
import com.ds.dsgame.rest.Config;
import com.ds.dsgame.rest.pojo.games.Games;
import com.ds.dsgame.rest.pojo.games.GamesResponse;
import com.ds.dsgame.rest.pojo.games.OpenGame;
import com.ds.dsgame.rest.pojo.gamesDigit.GameDigitResponse;
import com.ds.dsgame.rest.pojo.profile.ProfileResponse;
import com.ds.dsgame.rest.pojo.version.VersionPojo;
import com.ds.dsgame.utils.ColorUtil;
import com.ds.dsgame.utils.DateUtil;
import com.ds.dsgame.utils.UserPrefsUtil;
import com.ds.dsgame.work.GameDigitsActivity;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: today's games with their declared results, the player's points, and the drawer.
 */
public class MainActivity extends BaseActivity {

    RecyclerView result_recycler;
    TextView total_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // false hides the up arrow, since the home screen has nothing to go back to.
        initToolbar(R.id.toolbar, false, R.id.toolbarTitle, getString(R.string.app_name));

        NavigationView navigationView = findViewById(R.id.nav_view);
        // The mobile shown in the header comes from Config, which LoginActivity sets before it
        // starts this screen.
        View headerView = navigationView.getHeaderView(0);
        ((TextView) headerView.findViewById(R.id.mobile)).setText(Config.userMobile);
        new NavigationDrawerUtils().setUp(this, findViewById(R.id.drawer_layout),
                findViewById(R.id.toolbar), navigationView, headerView, null);

        total_point = findViewById(R.id.total_point);
        result_recycler = findViewById(R.id.result_recycler);
        result_recycler.setLayoutManager(new LinearLayoutManager(this));

        // The three requests run in parallel, and their replies may arrive in any order. Only
        // getGames shows the progress dialog.
        getGames();
        getGameDigit();
        checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bets and requests made on other screens change the points.
        getProfile();
    }

    private void getGames() {
        showProgress();
        // One timestamp feeds both the date and the time parameters, so they cannot straddle
        // midnight. Two separate reads could send one day's date with 00:00:00 of the next day.
        long now = System.currentTimeMillis();
        ApiClient.getApiService().getGames("YOUR_APP_SECRET_KEY", Config.userMobile,
                DateUtil.getDateInStringFromDate(now, "yyyy-MM-dd"),
                DateUtil.getDateInStringFromDate(now, "HH:mm:ss")).enqueue(new Callback<GamesResponse>() {
            @Override
            public void onResponse(Call<GamesResponse> call, Response<GamesResponse> response) {
                closeProgress();
                // Only a status of 1 replaces the list. Any other reply closes the dialog and
                // leaves the previous adapter in place.
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    Config.gameList = response.body().getGameList();
                    result_recycler.setAdapter(new GameAdapter(Config.gameList, new RecyclerItemClickListener<Games>() {
                        @Override
                        public void onClick(Games game, int index) {
                            Intent intent = new Intent(MainActivity.this, GameDigitsActivity.class);
                            // Games is Parcelable, so the whole game, its open_game results
                            // included, travels in the intent as "game". "title" carries the name
                            // separately.
                            intent.putExtra("game", game);
                            intent.putExtra("title", game.getName());
                            startActivity(intent);
                        }
                    }));
                }
            }

            @Override
            public void onFailure(Call<GamesResponse> call, Throwable t) {
                closeProgress();
                Toast.makeText(MainActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getGameDigit() {
        // There is no progress dialog and onFailure is empty. If this request fails,
        // Config.gameDigitList keeps what it held before, an empty list on first launch.
        ApiClient.getApiService().getGameDigit("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<GameDigitResponse>() {
            @Override
            public void onResponse(Call<GameDigitResponse> call, Response<GameDigitResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    Config.gameDigitList = response.body().getGameDigits();
                }
            }

            @Override
            public void onFailure(Call<GameDigitResponse> call, Throwable t) {
            }
        });
    }

    private void getProfile() {
        ApiClient.getApiService().getProfile("YOUR_APP_SECRET_KEY", Config.userMobile).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getResStatus() == 1) {
                    // The total arrives as a string inside the first user-detail entry and is
                    // parsed to an int into Config.userPoint for other screens. For example, "250"
                    // shows as "Points : 250".
                    Config.userPoint = Integer.parseInt(response.body().getUserDetail().get(0).getTotalPoint());
                    total_point.setText(String.format("Points : %s", Config.userPoint));
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
            }
        });
    }

    private void checkVersion() {
        ApiClient.getApiService().checkVersion("YOUR_APP_SECRET_KEY").enqueue(new Callback<VersionPojo>() {
            @Override
            public void onResponse(Call<VersionPojo> call, Response<VersionPojo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // The installed versionCode is compared with the server's version string
                        // parsed as an int. A server value of 12 against an installed 11 shows the
                        // dialog; 11 or less does not.
                        int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        if (Integer.parseInt(response.body().getVersion()) > versionCode) {
                            // The OK button has a null listener, so it only dismisses the dialog
                            // and the app stays usable.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("Update available")
                                    .setMessage(response.body().getMessage())
                                    .setPositiveButton("OK", null)
                                    .show();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionPojo> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_notification:
                startActivity(new Intent(this, NotificationActivity.class));
                return true;
            case R.id.action_guessing:
                startActivity(new Intent(this, GuessingFormActivity.class));
                return true;
            case R.id.action_logout:
                // Deleting the stored user makes LoginActivity's login check fail. Finishing takes
                // the home screen off the back stack.
                UserPrefsUtil.deleteUser(this);
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rows come from the list given at construction. getGames builds a new adapter on every
     * successful load rather than notifying an existing one.
     */
    public class GameAdapter extends RecyclerView.Adapter<GameAdapter.MyViewHolder> {
        private List<Games> resultList;
        private RecyclerItemClickListener<Games> listener;

        public GameAdapter(List<Games> resultList, RecyclerItemClickListener<Games> listener) {
            this.resultList = resultList;
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_header, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Games game = resultList.get(position);
            holder.name.setText(game.getName());
            // Converts the server's 24-hour HH:mm:ss time to the h:mm a pattern, so 14:30:00 shows
            // as "Open : 2:30 PM".
            holder.time_open.setText(String.format("Open : %s", TimeUtils.changeTimeFormat(game.getTimeOpen(), "HH:mm:ss", "h:mm a")));
            holder.time_close.setText(String.format("Close : %s", TimeUtils.changeTimeFormat(game.getTimeClose(), "HH:mm:ss", "h:mm a")));
            holder.status.setText(game.getDescription());
            // A new random colour is picked on every bind, so a row's colour can change when it is
            // recycled or rebound.
            holder.number.setBackgroundColor(ColorUtil.getRandomMaterialColor(MainActivity.this, "400"));
            if (game.getOpenGame() != null && game.getOpenGame().size() > 0) {
                // Only the first open-game entry is shown. The format puts the two totals side by
                // side with no separator, so bidNo 123, totals 6 and 8, and close number 459 read
                // "123 - 68 - 459".
                OpenGame openGame = game.getOpenGame().get(0);
                holder.number.setText(String.format("%s - %s%s - %s", openGame.getBidNo(), openGame.getBidNoTotal(), openGame.getBidCloseNoTotal(), openGame.getBidCloseNo()));
            } else {
                // Cleared explicitly, because a recycled holder would otherwise keep the previous
                // game's number.
                holder.number.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, number, time_open, time_close, status;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                number = view.findViewById(R.id.number);
                time_open = view.findViewById(R.id.time_open);
                time_close = view.findViewById(R.id.time_close);
                status = view.findViewById(R.id.status);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at the moment of the tap,
                        // not the position it had when it was bound.
                        listener.onClick(resultList.get(getAdapterPosition()), getAdapterPosition());
                    }
                });
            }
        }
    }
}
