package app.screens;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Owner of ApplicantDetailsResponseListener, which fills an applicant's details into a form; no screen of the
 * app is that form, so it has only the members the listener uses.
 */
public class ApplicantDetailsFragment extends Fragment {
    public ProgressDialog progressDialog;
    public String status = "", message = "";
    public View detailsLayout;
    public TextView nameText, fatherNameText, genderText, categoryText;
    public FieldLocker fieldLocker = new FieldLocker();

    /** Locks a field filled from the applicant's record against editing. */
    public static class FieldLocker {
        public void lock(TextView field) {
            field.setEnabled(false);
        }
    }
}
