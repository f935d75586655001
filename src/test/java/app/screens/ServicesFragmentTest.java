package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;
import com.dralatro.operamoney.activity.MoneyTransferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServicesFragmentTest extends ServerTest {

    /** Taps a tile of the grid the way a finger does. */
    static void tap(View grid, View tile) {
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsTheServicesAndATapOpensByTitle() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServicesFragment fragment = new ServicesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Services").commitNow();
        waitFor(() -> fragment.gridServices.getChildCount() > 0);
        assertEquals(server.data.getJSONObject("design").getJSONArray("allowservice").length(), fragment.servicesAdapter.getItemCount());
        View tile = fragment.gridServices.getChildAt(6);
        assertEquals("Money Transfer", ((TextView) tile.findViewById(R.id.txt_title)).getText().toString());
        tap(fragment.gridServices, tile);
        assertEquals(MoneyTransferActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyTileOpensItsScreen() throws Exception {
        app.operamoney.auth.ApiHelper.memberId = "201";
        app.operamoney.auth.ApiHelper.mobileNumber = "9000000003";
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServicesFragment fragment = new ServicesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "Services").commitNow();
        org.json.JSONArray tiles = server.data.getJSONObject("design").getJSONArray("allowservice");
        for (int i = 0; i < tiles.length(); i++) {
            String title = tiles.getJSONObject(i).getString("Title");
            fragment.openService(title);
            shadowOf(Looper.getMainLooper()).idle();
            boolean opened = shadowOf(activity).getNextStartedActivity() != null
                    || activity.getSupportFragmentManager().findFragmentByTag(title) != null;
            assertEquals(title, true, opened);
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
