package com.dralatro.operamoney.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The History screen: its report grid from the design API, and a tap on a tile opening that report. */
public class HistoryActivityTest extends HistoryScreenTest {

    @Test
    public void gridListsTheAllowedReportsAndATapOpensOneBackReturnsToTheGrid() throws Exception {
        Fragment report = open("DTH History");
        assertEquals(14, activity.historyItems.size());
        assertTrue(report instanceof app.screens.DthHistoryFragment);
        assertEquals("DTH History", shadowOf(activity.textToSpeech).getLastSpokenText());
        assertEquals("DTH History", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        activity.findViewById(R.id.img_back).performClick();
        assertEquals("History", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void leavingHistoryShutsItsVoiceDown() throws Exception {
        org.robolectric.android.controller.ActivityController<HistoryActivity> controller = org.robolectric.Robolectric.buildActivity(HistoryActivity.class).setup();
        android.speech.tts.TextToSpeech voice = controller.get().textToSpeech;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(voice).isShutdown());
    }

    @Test
    public void aTileWithNoReportShowsComingSoon() throws Exception {
        server.list("reports").put("Electricity History");
        assertEquals(null, open("Electricity History"));
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ok.performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
