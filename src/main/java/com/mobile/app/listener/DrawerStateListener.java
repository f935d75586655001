package com.mobile.app.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dralatro.operamoney.activity.MainActivity;

import app.operamoney.auth.ApiHelper;

/** Template 4's drawer: the profile in its header is fetched again each time it opens. */
public class DrawerStateListener implements DrawerLayout.DrawerListener {

    public final MainActivity activity;

    public DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.drawerOpen = true;
        ApiHelper.fetchProfile(activity);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        activity.drawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
