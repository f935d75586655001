package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dralatro.operamoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The step forms "Income Certificate" and "Voter ID", hosted in a plain activity as the home grid shows them. */
@RunWith(RobolectricTestRunner.class)
public class EgovFormsTest {

    static <F extends Fragment> F show(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    static String step(Fragment screen) {
        return ((TextView) screen.getView().findViewById(R.id.statprogress_bar)).getText().toString();
    }

    @Test
    public void incomeCertificateStepsMovedThrough() {
        IncomeCertificateFragment screen = show(new IncomeCertificateFragment());
        assertEquals("Step 1", step(screen));
        assertFalse(screen.previousButton.isEnabled());
        for (int i = 0; i < 5; i++) {
            screen.nextButton.performClick();
        }
        assertEquals("Step 5", step(screen));
        assertEquals(View.VISIBLE, screen.documentLayout.getVisibility());
        assertEquals(View.GONE, screen.incomeInfoLayout.getVisibility());
        screen.previousButton.performClick();
        assertEquals("Step 4", step(screen));
        assertEquals(View.VISIBLE, screen.incomeInfoLayout.getVisibility());
        assertEquals(View.GONE, screen.documentLayout.getVisibility());

        // the view made again (as when coming back from the back stack) starts at step one, and so do the buttons
        screen.getFragmentManager().beginTransaction().detach(screen).commitNow();
        screen.getFragmentManager().beginTransaction().attach(screen).commitNow();
        screen.nextButton.performClick();
        assertEquals("Step 2", step(screen));
        assertEquals(View.VISIBLE, screen.addressInfoLayout.getVisibility());
    }

    @Test
    public void voterFieldsLimitedToThree() {
        UpdateVoterFragment screen = show(new UpdateVoterFragment());
        screen.nameCheckBox.performClick();
        screen.dobCheckBox.performClick();
        screen.addressCheckBox.performClick();
        screen.genderCheckBox.performClick();
        assertEquals("You Can Select only 3 at Once.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.genderCheckBox.isChecked());
        screen.dobCheckBox.performClick();
        screen.ageCheckBox.performClick();
        assertTrue(screen.ageCheckBox.isChecked());

        screen.nextButton.performClick();
        screen.nextButton.performClick();
        assertEquals("Step 3", step(screen));
        assertEquals(View.VISIBLE, screen.submitButton.getVisibility());
        String shown = "";
        for (int id : new int[]{R.id.lay_name_update, R.id.lay_dob_update, R.id.lay_age_update, R.id.lay_address_update, R.id.lay_gender_update}) {
            shown += screen.getView().findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
        }
        assertEquals("10110", shown);
    }
}
