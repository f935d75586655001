// Stand-in for com.andremion:floatingnavigationview (not served): a floating button that opens its
// navigation menu (app:headerLayout, app:menu) in a window over the screen, with the members MainActivity calls.
package com.andremion.floatingnavigationview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public class FloatingNavigationView extends FloatingActionButton {

    private final NavigationView navigationView;
    private Dialog window;

    public FloatingNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationView = new NavigationView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, com.google.android.material.R.styleable.NavigationView);
        int header = a.getResourceId(com.google.android.material.R.styleable.NavigationView_headerLayout, 0);
        int menu = a.getResourceId(com.google.android.material.R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (header != 0) {
            navigationView.inflateHeaderView(header);
        }
        if (menu != 0) {
            navigationView.inflateMenu(menu);
        }
    }

    public void setNavigationItemSelectedListener(NavigationView.OnNavigationItemSelectedListener listener) {
        navigationView.setNavigationItemSelectedListener(listener);
    }

    public View getHeaderView(int index) {
        return navigationView.getHeaderView(index);
    }

    public NavigationView getNavigationView() {
        return navigationView;
    }

    public boolean isOpened() {
        return window != null && window.isShowing();
    }

    public void open() {
        if (window == null) {
            window = new Dialog(getContext());
            window.setContentView(navigationView);
        }
        window.show();
    }

    public void close() {
        if (window != null) {
            window.dismiss();
        }
    }
}
