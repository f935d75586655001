package com.john.waveview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for john990's WaveView library (not served by any registry): an indeterminate progress view. */
public class WaveView extends ProgressBar {

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
