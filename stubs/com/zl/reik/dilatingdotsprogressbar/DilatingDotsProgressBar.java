// Stand-in for DilatingDotsProgressBar (com.zl.reik, not served by any registry): a row of three dots,
// shown at once by showNow() and hidden by hideNow().
package com.zl.reik.dilatingdotsprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DilatingDotsProgressBar extends TextView {

    public DilatingDotsProgressBar(Context context) {
        this(context, null);
    }

    public DilatingDotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u25CF \u25CF \u25CF");
        setVisibility(GONE);
    }

    public void showNow() {
        setVisibility(VISIBLE);
    }

    public void hideNow() {
        setVisibility(GONE);
    }
}
