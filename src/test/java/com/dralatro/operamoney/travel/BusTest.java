package com.dralatro.operamoney.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;
import com.dralatro.operamoney.activity.Bus.BusActivity;
import com.dralatro.operamoney.activity.Bus.BusListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.operamoney.auth.ApiHelper;

public class BusTest extends ServerTest {

    /** Every text shown in the activity's window, in order. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    BusActivity openBus() throws Exception {
        BusActivity bus = Robolectric.buildActivity(BusActivity.class).setup().get();
        waitFor(() -> bus.sourceSpinner.getAdapter() != null);
        return bus;
    }

    @Test
    public void searchListsThatDaysBusesBetweenTwoCities() throws Exception {
        ApiHelper.tokenKey = "T101";
        BusActivity bus = openBus();
        bus.sourceSpinner.setSelection(1);      // Jaipur
        bus.destinationSpinner.setSelection(2); // Delhi
        Calendar tuesday = Calendar.getInstance();
        do {
            tuesday.add(Calendar.DATE, 1);
        } while (tuesday.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY);
        bus.findViewById(R.id.doj_bus).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tuesday.get(Calendar.YEAR), tuesday.get(Calendar.MONTH), tuesday.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing() && bus.sourceCityId.equals("1") && bus.destinationCityId.equals("2"));
        bus.findViewById(R.id.btn_search_bus).performClick();

        Intent intent = shadowOf(bus).getNextStartedActivity();
        BusListActivity list = Robolectric.buildActivity(BusListActivity.class, intent).setup().get();
        waitFor(() -> list.busCountText.getText().length() > 0);
        String shown = screenText(list);
        assertTrue(shown, shown.contains("Jaipur\nto\nDelhi\n1 Buses\nPink City Travels"));
        assertTrue(shown, !shown.contains("Raj Express")); // runs Mon Wed Fri only
        String day = String.format("%tY/%<tm/%<td", tuesday);
        assertEquals(day, ((TextView) bus.findViewById(R.id.doj_bus)).getText().toString());
        assertEquals(day, server.data.getJSONArray("busSearches").getJSONObject(0).getString("DepartDate"));
        for (String request : server.requests) { // the city list and the search both carry the member's token
            assertTrue(request, request.contains("tokenkey=T101"));
        }
    }

    @Test
    public void afterSwapTheTopSpinnerChoosesTheSource() throws Exception {
        BusActivity bus = openBus();
        bus.sourceSpinner.setSelection(1);      // Jaipur
        bus.destinationSpinner.setSelection(2); // Delhi
        waitFor(() -> bus.sourceCityId.equals("1") && bus.destinationCityId.equals("2"));
        bus.findViewById(R.id.rotate).performClick();
        ViewGroup spinners = bus.findViewById(R.id.lay_spinners_bus);
        assertEquals(bus.destinationSpinner, spinners.getChildAt(0)); // Delhi on top
        bus.destinationSpinner.setSelection(3); // the top one to Agra
        waitFor(() -> bus.sourceCityId.equals("3"));
        assertEquals("1", bus.destinationCityId);
        bus.findViewById(R.id.btn_search_bus).performClick();
        Intent intent = shadowOf(bus).getNextStartedActivity();
        assertEquals("Agra to Jaipur", intent.getStringExtra("s_city") + " to " + intent.getStringExtra("d_city"));
    }

    @Test
    public void searchWithoutSourceCityIsRefused() throws Exception {
        BusActivity bus = openBus();
        bus.destinationSpinner.setSelection(2);
        waitFor(() -> bus.destinationCityId.equals("2"));
        bus.findViewById(R.id.btn_search_bus).performClick();
        waitFor(() -> screenText(bus).contains("Select Source City *"));
        assertNull(shadowOf(bus).getNextStartedActivity());
        assertEquals(seeded("busSearches"), server.list("busSearches").length());
    }

    @Test
    public void routeWithNoBusThatDayShowsEmptyView() throws Exception {
        ApiHelper.tokenKey = "";
        Intent intent = new Intent().putExtra("s_city", "Delhi").putExtra("S_city_id", "2")
                .putExtra("d_city", "Udaipur").putExtra("d_city_id", "4").putExtra("doj", "2026/12/22");
        BusListActivity list = Robolectric.buildActivity(BusListActivity.class, intent.setClassName(
                "com.dralatro.operamoney", BusListActivity.class.getName())).setup().get();
        waitFor(() -> list.busCountText.getText().length() > 0);
        assertEquals("0 Buses", list.busCountText.getText().toString());
        assertEquals(View.VISIBLE, list.errorLayout.getVisibility());
        assertTrue(screenText(list).contains("No buses found for this journey"));
    }
}
