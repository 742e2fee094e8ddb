/*
 * Connects a DrawerLayout, a Toolbar and a NavigationView, and turns taps on drawer menu items
 * into launches of the matching screen. setUp must be called first. It stores the drawer and the
 * Activity used later, hooks a toolbar toggle to the drawer and registers this object as the
 * menu's selection listener. Each selection then starts an Activity through the stored context and
 * closes the drawer.
 */
package com.ds.dsgame.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ds.dsgame.R;
import com.ds.dsgame.act.AboutGamesActivity;
import com.ds.dsgame.act.BetHistoryActivity;
import com.ds.dsgame.act.ForgotPasswordActivity;
import com.ds.dsgame.act.GameRulesActivity;
import com.ds.dsgame.act.MyProfileActivity;
import com.ds.dsgame.act.PointPurchaseActivity;
import com.ds.dsgame.act.PrivacyPolicyActivity;
import com.ds.dsgame.act.RefundRequestActivity;
import com.ds.dsgame.act.RefundRequestHistory;
import com.ds.dsgame.act.TermsConditionActivity;
import com.ds.dsgame.act.WinningHistoryActivity;
import com.google.android.material.navigation.NavigationView;

public class NavigationDrawerUtils implements NavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout drawer;
    private NavigationItemClickListener listener;
    private View headerView;
    private Context context;
    private PopupWindow popup;

    /**
     * The Activity is kept as the Context that starts every screen, and the header view and
     * listener are stored alongside it.
     */
    public void setUp(final Activity context, DrawerLayout drawerLayout, Toolbar toolbar,
                      NavigationView navigationView, View headerLayout , NavigationItemClickListener listener) {
        drawer = drawerLayout;
        this.context = context;
        this.headerView = headerLayout;
        this.listener = listener;

        // The toggle puts the drawer icon on the toolbar; the two string resources are its
        // accessibility descriptions for the open and closed states.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Registering the toggle as a drawer listener lets it animate the icon while the drawer
        // slides.
        drawer.addDrawerListener(actionBarDrawerToggle);
        // syncState makes the icon match whether the drawer is open or closed right now.
        actionBarDrawerToggle.syncState();
        // No selection reaches onNavigationItemSelected before this runs, so context and drawer
        // are already set whenever it is called.
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each known menu id maps to one Activity started with an explicit Intent; an id that
        // matches none starts nothing but still closes the drawer below.
        int id = item.getItemId();
        if (id == R.id.nav_profile) {
            Intent intent = new Intent(context, MyProfileActivity.class);
            context.startActivity(intent);

        } else if (id == R.id.nav_game_rates) {
            Intent intent = new Intent(context, AboutGamesActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_bet_history) {
            Intent intent = new Intent(context, BetHistoryActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_winning_history) {
            Intent intent = new Intent(context, WinningHistoryActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_forgot_password) {
            Intent intent = new Intent(context, ForgotPasswordActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_point_purchase_detail) {
            Intent intent = new Intent(context, PointPurchaseActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_point_refund) {
            Intent intent = new Intent(context, RefundRequestActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_refund_request) {
            Intent intent = new Intent(context, RefundRequestHistory.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_term_condition) {
            Intent intent = new Intent(context, TermsConditionActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_privacy_policy) {
            Intent intent = new Intent(context, PrivacyPolicyActivity.class);
            context.startActivity(intent);
        }
        else if (id == R.id.nav_rules) {
            Intent intent = new Intent(context, GameRulesActivity.class);
            context.startActivity(intent);
        }

        // START is the drawer's leading edge; returning true tells the NavigationView to show the
        // tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Callback with one boolean argument; setUp keeps the instance it is given.
     */
    public interface NavigationItemClickListener {
        void onClick(boolean isRegistreded);
    }
}
