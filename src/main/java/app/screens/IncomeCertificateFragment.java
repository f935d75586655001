/*
 * Runs a five-step form wizard in which one of five section layouts is shown at a time, the next
 * and previous buttons move an integer step index, and a state progress bar tracks it. View setup
 * shows the first section, disables previous and resets the index to 0. Every click then goes
 * through onClick, which changes the index and applies the visibility pattern for the new step.
 * The index is the only state shared between setup and onClick, and each step case shows exactly
 * one section and hides the other four.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.dralatro.operamoney.R;

public class IncomeCertificateFragment extends Fragment implements View.OnClickListener {
    public StateProgressBar stepProgressBar;
    public LinearLayout personalInfoLayout, addressInfoLayout, businessInfoLayout, incomeInfoLayout, documentLayout;
    public Button nextButton, previousButton;
    /**
     * Current step, 0 to 4, mapped to bar states ONE to FIVE and to the personal, address,
     * business, income and document sections in that order.
     */
    public int currentStep = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_certificate, container, false);
        stepProgressBar = view.findViewById(R.id.statprogress_bar);
        personalInfoLayout = view.findViewById(R.id.lay_personal_information);
        addressInfoLayout = view.findViewById(R.id.lay_address_information);
        businessInfoLayout = view.findViewById(R.id.lay_bussiness_information);
        incomeInfoLayout = view.findViewById(R.id.lay_income_information);
        documentLayout = view.findViewById(R.id.lay_document);
        LinearLayout layout = view.findViewById(R.id.lay_buttons);
        nextButton = view.findViewById(R.id.btn_next);
        previousButton = view.findViewById(R.id.btn_previous);
        Button sendButton = view.findViewById(R.id.btn_send);
        // Only the first section is made visible here; the other four keep whatever visibility the
        // layout gives them until the first click.
        personalInfoLayout.setVisibility(View.VISIBLE);
        // Disabling previous at step 0 is what keeps the index from going below 0, since the
        // previous branch decrements without a check.
        previousButton.setEnabled(false);
        // Reset because the field lives on the fragment instance and would otherwise carry a later
        // step into a freshly inflated view.
        currentStep = 0;
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id; a click from any other view matches neither case and changes
        // nothing.
        switch (view.getId()) {
            case R.id.btn_next:
                // The index stops at 4, so pressing next on the document step leaves it at 4 and
                // only reapplies that step's state. Example: from step 3, next gives 4, bar FIVE,
                // document section shown.
                if (currentStep < 4) {
                    currentStep++;
                }
                // Every case sets the bar, the previous button and all five visibilities, so the
                // screen is correct whichever step it came from.
                switch (currentStep) {
                    case 0:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                        previousButton.setEnabled(false);
                        personalInfoLayout.setVisibility(View.VISIBLE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.VISIBLE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.VISIBLE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 3:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.VISIBLE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    // Last step: previous stays enabled so the user can go back to the income
                    // section, while next no longer advances.
                    case 4:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FIVE);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Moves one step back; from step 1 this lands on case 0, which disables previous again
            // and shows the personal section.
            case R.id.btn_previous:
                currentStep--;
                switch (currentStep) {
                    // Returning to step 0 disables previous, which restores the guard against
                    // going below the first step.
                    case 0:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                        previousButton.setEnabled(false);
                        personalInfoLayout.setVisibility(View.VISIBLE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.VISIBLE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.VISIBLE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    // Example: from the document step (4), previous gives 3, bar FOUR, income
                    // section shown and document section hidden.
                    case 3:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FOUR);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.VISIBLE);
                        documentLayout.setVisibility(View.GONE);
                        break;
                    case 4:
                        stepProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.FIVE);
                        previousButton.setEnabled(true);
                        personalInfoLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.GONE);
                        businessInfoLayout.setVisibility(View.GONE);
                        incomeInfoLayout.setVisibility(View.GONE);
                        documentLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }
}
