package com.dralatro.operamoney.travel;

import static com.dralatro.operamoney.travel.BusTest.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dralatro.operamoney.R;
import com.dralatro.operamoney.ServerTest;
import com.dralatro.operamoney.activity.MovieDetailActivity;
import com.dralatro.operamoney.activity.MovieListActivity;
import com.dralatro.operamoney.activity.Movie_Select_LocationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MovieTest extends ServerTest {

    MovieListActivity openJaipur() throws Exception {
        Movie_Select_LocationActivity location = Robolectric.buildActivity(Movie_Select_LocationActivity.class).setup().get();
        waitFor(() -> location.adapter != null);
        shadowOf(location).clickMenuItem(R.id.action_search);
        ((EditText) location.findViewById(R.id.searchTextView)).setText("jai");
        waitFor(() -> location.listView.getCount() == 1);
        location.listView.performItemClick(null, 0, 0);
        Intent intent = shadowOf(location).getNextStartedActivity();
        assertEquals("11", intent.getStringExtra("City_id"));
        MovieListActivity list = Robolectric.buildActivity(MovieListActivity.class, intent).setup().get();
        waitFor(() -> list.languageAdapter != null && list.movieList.getChildCount() == 3);
        return list;
    }

    @Test
    public void cityMoviesListedAndFilteredByLanguage() throws Exception {
        MovieListActivity list = openJaipur();
        String shown = screenText(list);
        assertTrue(shown, shown.contains("Jaipur\nAll\nHindi\nEnglish\nRiver Song\n2D\nHindi | U\nNight Shift\n3D\nEnglish | UA\nRang Mahal"));
        assertFalse(shown, shown.contains("Samudra")); // Mumbai only
        list.filterTabs.getChildAt(2).performClick();
        waitFor(() -> list.movieList.getChildCount() == 1);
        shown = screenText(list);
        assertTrue(shown, shown.contains("Night Shift\n3D\nEnglish | UA"));
        assertFalse(shown, shown.contains("River Song"));
    }

    @Test
    public void movieTappedAfterFilterShowsItsDetail() throws Exception {
        MovieListActivity list = openJaipur();
        list.filterTabs.getChildAt(1).performClick(); // Hindi
        waitFor(() -> list.movieList.getChildCount() == 2);
        list.movieList.getChildAt(1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor(() -> screenText(detail).contains("A family wedding in an old palace goes wrong."));
        assertEquals("Rang Mahal", detail.collapsingToolbar.getTitle().toString());
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("Hindi | UA | 2D\nComedy | 2h 05m\nRelease: 2026-11-27\nCast: K. Jain, P. Das"));

        shadowOf(detail).clickMenuItem(android.R.id.home); // the up arrow returns to the filtered list
        assertTrue(detail.isFinishing());
        assertFalse(list.isFinishing());
        assertEquals(2, list.movieList.getChildCount());
    }
}
