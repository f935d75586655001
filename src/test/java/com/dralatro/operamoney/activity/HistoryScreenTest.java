package com.dralatro.operamoney.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.operamoney.auth.ApiHelper;

/** Opens a report from the History screen's grid as a user would, and reads what it shows. */
public abstract class HistoryScreenTest extends ServerTest {

    protected HistoryActivity activity;

    @Before
    public void logIn() {
        ApiHelper.memberId = "101";
        ApiHelper.mobileNumber = "9000000001";
        ApiHelper.password = "pass101";
    }

    /** Launches History, waits for its grid and taps the tile with the title, as a user would. */
    protected Fragment open(String title) throws InterruptedException {
        activity = Robolectric.buildActivity(HistoryActivity.class).setup().visible().get();
        RecyclerView grid = activity.findViewById(R.id.grid_history);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        int position = -1;
        for (int i = 0; i < activity.historyItems.size(); i++) {
            if (activity.historyItems.get(i).title.equals(title)) {
                position = i;
            }
        }
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(title);
    }

    /** Opens the report from the History grid and gives the rows it lists once they are there. */
    protected String reportRows(String title, int list) throws InterruptedException {
        Fragment report = open(title);
        waitFor(() -> {
            RecyclerView recycler = report.getView().findViewById(list);
            return recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0;
        });
        return rows(report, list);
    }

    protected String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    protected String rows(Fragment fragment, int list) {
        RecyclerView recycler = fragment.getView().findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            collect(recycler.getChildAt(i), all);
        }
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
