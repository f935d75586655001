// Stand-in for com.bcgdv.asia.lib:fanmenu (not served): a row of menu buttons that shows and hides,
// with the listener types and members MainActivity uses; no fan animation.
package com.bcgdv.asia.lib.fanmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FanMenuButtons extends LinearLayout {

    public interface OnFanClickListener {
        void onFanButtonClicked(int index);
    }

    public interface OnFanAnimationListener {
        void onAnimateInStarted();

        void onAnimateOutStarted();

        void onAnimateInFinished();

        void onAnimateOutFinished();
    }

    private OnFanClickListener clickListener;
    private OnFanAnimationListener animationListener;

    public FanMenuButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFanButtonClickListener(OnFanClickListener listener) {
        clickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> clickListener.onFanButtonClicked(index));
        }
    }

    public void setOnFanAnimationListener(OnFanAnimationListener listener) {
        animationListener = listener;
    }

    public void toggleShow() {
        if (getVisibility() == View.VISIBLE) {
            animateOut();
        } else {
            if (animationListener != null) {
                animationListener.onAnimateInStarted();
            }
            setVisibility(View.VISIBLE);
            if (animationListener != null) {
                animationListener.onAnimateInFinished();
            }
        }
    }

    public void animateOut() {
        if (animationListener != null) {
            animationListener.onAnimateOutStarted();
        }
        setVisibility(View.GONE);
        if (animationListener != null) {
            animationListener.onAnimateOutFinished();
        }
    }
}
