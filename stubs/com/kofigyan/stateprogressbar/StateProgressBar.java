// Stand-in for StateProgressBar (com.kofigyan, not served by any registry): shows the current step as "Step n".
package com.kofigyan.stateprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StateProgressBar extends TextView {

    public enum StateNumber {
        ONE, TWO, THREE, FOUR, FIVE
    }

    public StateProgressBar(Context context) {
        this(context, null);
    }

    public StateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentStateNumber(StateNumber.ONE);
    }

    public void setCurrentStateNumber(StateNumber number) {
        setText("Step " + (number.ordinal() + 1));
    }
}
