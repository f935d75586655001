package com.dralatro.operamoney.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.operamoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screens.TrainFragment;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    TrainFragment train = new TrainFragment();

    void open() {
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.uiContainer);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.uiContainer, train).commitNow();
    }

    void pick(int field, String typed) {
        train.getView().findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) host.findViewById(R.id.edt_search_station)).setText(typed);
        shadowOf(Looper.getMainLooper()).idle();
        ListView stations = host.findViewById(R.id.list_station);
        assertEquals(1, stations.getCount());
        stations.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stationsPickedIntoTheirFields() {
        open();
        pick(R.id.selectSource, "jai");
        pick(R.id.selectDestination, "delhi");
        assertEquals("Jaipur Junction - JP", train.sourceText.getText().toString());
        assertEquals("New Delhi - NDLS", train.destinationText.getText().toString());
        assertEquals("JP", train.sourceCode);
        assertEquals("NDLS", train.destinationCode);
    }

    @Test
    public void tabsSwitchPanels() {
        open();
        train.checkPnrText.performClick();
        assertEquals(View.VISIBLE, train.checkPnrLayout.getVisibility());
        assertEquals(View.GONE, train.searchLayout.getVisibility());
        train.trainStatusText.performClick();
        assertEquals(View.VISIBLE, train.trainStatusLayout.getVisibility());
        assertEquals(View.GONE, train.checkPnrLayout.getVisibility());
    }
}
