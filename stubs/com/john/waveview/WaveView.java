// Stand-in for john990's WaveView library (not served by any registry): an indeterminate progress view.
package com.john.waveview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WaveView extends ProgressBar {

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
