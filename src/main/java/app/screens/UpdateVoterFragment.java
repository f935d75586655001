/*
 * Runs a three-step form for choosing voter-record fields and then editing them, showing one of
 * three panels at a time as the user moves between steps. Step 0 shows nine checkboxes, and each
 * click flips a matching string flag and a shared counter that caps selections at three. Step 1
 * shows a personal-information panel. Step 2 shows the document panel, with only the rows whose
 * flags are "true". One onClick handler serves next, previous and all nine checkboxes by
 * dispatching on view id, so onCreateView must bind every view and register the listeners before
 * any click arrives.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.kofigyan.stateprogressbar.StateProgressBar;
import com.dralatro.operamoney.R;

/**
 * Acts as its own click listener, so every view registered in onCreateView is routed to onClick
 * below.
 */
public class UpdateVoterFragment extends Fragment implements View.OnClickListener {
    /**
     * Step-0 choices: each box sets or clears one of the string flags below and moves
     * selectedCount up or down.
     */
    public CheckBox nameCheckBox, updatePhotoCheckBox, updatePhotoIdCheckBox, relativeCheckBox, relationTypeCheckBox,
            dobCheckBox, ageCheckBox, addressCheckBox, genderCheckBox;

    /**
     * The three step panels, and each step transition in onClick leaves exactly one of them
     * visible.
     */
    public LinearLayout checkBoxInformationLayout, personalInformationLayout, updateDocLayout;
    /**
     * Rows inside updateDocLayout, one per checkbox; on step 2 each is shown only when its flag is
     * "true".
     */
    public LinearLayout nameUpdateLayout, photoUpdateLayout, photoIdUpdateLayout, relativeUpdateLayout,
            relativeTypeUpdateLayout, dobUpdateLayout, ageUpdateLayout, addressUpdateLayout, genderUpdateLayout;
    /**
     * On step 2 next is hidden and submit is shown, and step 1 swaps them back.
     */
    public Button nextButton, previousButton, submitButton;
    public StateProgressBar progressBar;

    /**
     * currentStep holds 0, 1 or 2 as long as previous stays disabled on step 0. selectedCount is
     * the number of accepted boxes, held between 0 and 3 by the checkbox cases.
     */
    public int currentStep = 0, selectedCount = 0;
    /**
     * Each flag is "true" while its box is checked and "" otherwise, and step 2 compares them
     * ignoring case.
     */
    public String nameSelected = "", photoSelected = "", photoIdSelected = "", relativeSelected = "",
            relationTypeSelected = "", dobSelected = "", ageSelected = "", addressSelected = "", genderSelected = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was created without a bundle, so the reads
        // are guarded.
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_update_voter, container, false);
        //check boxes
        nameCheckBox = rootView.findViewById(R.id.cb_name);
        updatePhotoCheckBox = rootView.findViewById(R.id.cb_update_photo);
        updatePhotoIdCheckBox = rootView.findViewById(R.id.cb_update_photo_id_card);
        relativeCheckBox = rootView.findViewById(R.id.cb_relative);
        relationTypeCheckBox = rootView.findViewById(R.id.cb_relation_type);
        dobCheckBox = rootView.findViewById(R.id.cb_dob);
        ageCheckBox = rootView.findViewById(R.id.cb_age);
        addressCheckBox = rootView.findViewById(R.id.cb_address);
        genderCheckBox = rootView.findViewById(R.id.cb_gender);
        //step progress bar
        progressBar = rootView.findViewById(R.id.statprogress_bar);

        //layouts
        checkBoxInformationLayout = rootView.findViewById(R.id.lay_check_box_information);
        personalInformationLayout = rootView.findViewById(R.id.lay_personal_information);
        updateDocLayout = rootView.findViewById(R.id.lay_update_doc);

        //update doc
        nameUpdateLayout = rootView.findViewById(R.id.lay_name_update);
        photoUpdateLayout = rootView.findViewById(R.id.lay_photo_update);
        photoIdUpdateLayout = rootView.findViewById(R.id.lay_photo_id_update);
        relativeUpdateLayout = rootView.findViewById(R.id.lay_relative_update);
        relativeTypeUpdateLayout = rootView.findViewById(R.id.lay_relative_type_update);
        dobUpdateLayout = rootView.findViewById(R.id.lay_dob_update);
        ageUpdateLayout = rootView.findViewById(R.id.lay_age_update);
        addressUpdateLayout = rootView.findViewById(R.id.lay_address_update);
        genderUpdateLayout = rootView.findViewById(R.id.lay_gender_update);

        //buttons
        LinearLayout buttonLayout = rootView.findViewById(R.id.lay_buttons);
        nextButton = rootView.findViewById(R.id.btn_next);
        previousButton = rootView.findViewById(R.id.btn_previous);
        Button photoUploadButton = rootView.findViewById(R.id.btn_send);
        submitButton = rootView.findViewById(R.id.btn_submit);

        // Opens on step 0 with previous disabled, so the first screen cannot step below zero.
        checkBoxInformationLayout.setVisibility(View.VISIBLE);
        previousButton.setEnabled(false);

        // Every listener is this fragment, so all ten clickable views share the one dispatch in
        // onClick.
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nameCheckBox.setOnClickListener(this);
        updatePhotoCheckBox.setOnClickListener(this);
        updatePhotoIdCheckBox.setOnClickListener(this);
        relativeCheckBox.setOnClickListener(this);
        relationTypeCheckBox.setOnClickListener(this);
        dobCheckBox.setOnClickListener(this);
        ageCheckBox.setOnClickListener(this);
        addressCheckBox.setOnClickListener(this);
        genderCheckBox.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and ids not listed here fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_next:
                // Next advances at most to step 2, and a later click at step 2 leaves currentStep
                // at 2 and redraws that step.
                if (currentStep < 2) {
                    currentStep++;
                }
                switch (currentStep) {
                    case 0:
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                        previousButton.setEnabled(false);
                        checkBoxInformationLayout.setVisibility(View.VISIBLE);
                        personalInformationLayout.setVisibility(View.GONE);
                        updateDocLayout.setVisibility(View.GONE);

                        break;

                    // Step 1 resets next and submit, so returning here from step 2 brings the next
                    // button back.
                    case 1:
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        previousButton.setEnabled(true);
                        checkBoxInformationLayout.setVisibility(View.GONE);
                        personalInformationLayout.setVisibility(View.VISIBLE);
                        updateDocLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);

                        break;
                    case 2:
                        // Example: with name and dob checked, only nameUpdateLayout and
                        // dobUpdateLayout end up visible and the other seven rows are gone.
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                        previousButton.setEnabled(true);
                        checkBoxInformationLayout.setVisibility(View.GONE);
                        personalInformationLayout.setVisibility(View.GONE);
                        updateDocLayout.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        // Each row is set in both directions, so a box unchecked after an earlier
                        // visit to step 2 hides its row when step 2 is shown again.
                        if (nameSelected.equalsIgnoreCase("true")) {
                            nameUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            nameUpdateLayout.setVisibility(View.GONE);
                        }
                        if (photoSelected.equalsIgnoreCase("true")) {
                            photoUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoUpdateLayout.setVisibility(View.GONE);
                        }
                        if (photoIdSelected.equalsIgnoreCase("true")) {
                            photoIdUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoIdUpdateLayout.setVisibility(View.GONE);
                        }
                        if (relativeSelected.equalsIgnoreCase("true")) {
                            relativeUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            relativeUpdateLayout.setVisibility(View.GONE);
                        }
                        if (relationTypeSelected.equalsIgnoreCase("true")) {
                            relativeTypeUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            relativeTypeUpdateLayout.setVisibility(View.GONE);
                        }
                        if (dobSelected.equalsIgnoreCase("true")) {
                            dobUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            dobUpdateLayout.setVisibility(View.GONE);
                        }
                        if (ageSelected.equalsIgnoreCase("true")) {
                            ageUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            ageUpdateLayout.setVisibility(View.GONE);
                        }
                        if (addressSelected.equalsIgnoreCase("true")) {
                            addressUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            addressUpdateLayout.setVisibility(View.GONE);
                        }
                        if (genderSelected.equalsIgnoreCase("true")) {
                            genderUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            genderUpdateLayout.setVisibility(View.GONE);
                        }

                        break;
                }
                break;

            case R.id.btn_previous:
                // There is no lower bound here, so currentStep stays at 0 or above only because
                // previous is disabled whenever step 0 is shown.
                currentStep--;
                switch (currentStep) {
                    // Back on step 0, next and submit keep the state step 1 gave them: next shown,
                    // submit hidden.
                    case 0:
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.ONE);
                        previousButton.setEnabled(false);
                        checkBoxInformationLayout.setVisibility(View.VISIBLE);
                        personalInformationLayout.setVisibility(View.GONE);
                        updateDocLayout.setVisibility(View.GONE);
                        break;

                    // Coming back from step 2 this restores next and hides submit, the reverse of
                    // what step 2 set.
                    case 1:
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.TWO);
                        previousButton.setEnabled(true);
                        checkBoxInformationLayout.setVisibility(View.GONE);
                        personalInformationLayout.setVisibility(View.VISIBLE);
                        updateDocLayout.setVisibility(View.GONE);
                        nextButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        break;

                    case 2:
                        progressBar.setCurrentStateNumber(StateProgressBar.StateNumber.THREE);
                        previousButton.setEnabled(true);
                        checkBoxInformationLayout.setVisibility(View.GONE);
                        personalInformationLayout.setVisibility(View.GONE);
                        updateDocLayout.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);

                        if (nameSelected.equalsIgnoreCase("true")) {
                            nameUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            nameUpdateLayout.setVisibility(View.GONE);
                        }
                        if (photoSelected.equalsIgnoreCase("true")) {
                            photoUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoUpdateLayout.setVisibility(View.GONE);
                        }
                        if (photoIdSelected.equalsIgnoreCase("true")) {
                            photoIdUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            photoIdUpdateLayout.setVisibility(View.GONE);
                        }
                        if (relativeSelected.equalsIgnoreCase("true")) {
                            relativeUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            relativeUpdateLayout.setVisibility(View.GONE);
                        }
                        if (relationTypeSelected.equalsIgnoreCase("true")) {
                            relativeTypeUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            relativeTypeUpdateLayout.setVisibility(View.GONE);
                        }
                        if (dobSelected.equalsIgnoreCase("true")) {
                            dobUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            dobUpdateLayout.setVisibility(View.GONE);
                        }
                        if (ageSelected.equalsIgnoreCase("true")) {
                            ageUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            ageUpdateLayout.setVisibility(View.GONE);
                        }
                        if (addressSelected.equalsIgnoreCase("true")) {
                            addressUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            addressUpdateLayout.setVisibility(View.GONE);
                        }
                        if (genderSelected.equalsIgnoreCase("true")) {
                            genderUpdateLayout.setVisibility(View.VISIBLE);
                        } else {
                            genderUpdateLayout.setVisibility(View.GONE);
                        }
                        break;
                }
                break;

            // A check is accepted only while fewer than three boxes are selected; otherwise the
            // box is unchecked again, and the count and flag stay as they were. Example: with
            // name, photo and dob checked, selectedCount is 3. Checking age then shows the toast
            // and reverts it, and unchecking photo drops the count to 2 and clears photoSelected.
            case R.id.cb_name:
                if (nameCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        nameSelected = "true";

                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        // setChecked changes the state without a click, so this revert does not
                        // re-enter onClick and does not decrement selectedCount.
                        nameCheckBox.setChecked(false);
                    }
                } else {
                    // This decrement pairs with the increment made when the box was accepted,
                    // because rejected boxes are reverted to unchecked before they can be
                    // unchecked by the user.
                    selectedCount--;
                    nameSelected = "";
                }
                break;
            // Same three-item cap as cb_name, applied to the photo box and photoSelected.
            case R.id.cb_update_photo:
                if (updatePhotoCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        // Setting the flag here is what makes photoUpdateLayout appear on step 2.
                        photoSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        updatePhotoCheckBox.setChecked(false);
                    }
                } else {
                    // Clearing the flag to "" hides photoUpdateLayout the next time step 2 is
                    // drawn.
                    selectedCount--;
                    photoSelected = "";

                }
                break;
            // Same cap and revert rule, for the photo id box and photoIdSelected.
            case R.id.cb_update_photo_id_card:
                if (updatePhotoIdCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        photoIdSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        updatePhotoIdCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    photoIdSelected = "";
                }
                break;

            // Same cap and revert rule, for the relative box and relativeSelected.
            case R.id.cb_relative:
                if (relativeCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        relativeSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        relativeCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    relativeSelected = "";
                }
                break;

            // Same cap and revert rule, for the relation type box; its flag drives
            // relativeTypeUpdateLayout.
            case R.id.cb_relation_type:
                if (relationTypeCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        relationTypeSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        relationTypeCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    relationTypeSelected = "";
                }
                break;

            // Same cap and revert rule, for the date of birth box and dobSelected.
            case R.id.cb_dob:
                if (dobCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        dobSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        dobCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    dobSelected = "";
                }
                break;

            // Same cap and revert rule, for the age box and ageSelected.
            case R.id.cb_age:
                if (ageCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        ageSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        ageCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    ageSelected = "";
                }
                break;

            // Same cap and revert rule, for the address box and addressSelected.
            case R.id.cb_address:
                if (addressCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        addressSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        addressCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    addressSelected = "";
                }
                break;

            // Same cap and revert rule, for the gender box and genderSelected; this is the last of
            // the nine checkbox cases sharing selectedCount.
            case R.id.cb_gender:
                if (genderCheckBox.isChecked()) {
                    if (selectedCount < 3) {
                        selectedCount++;
                        genderSelected = "true";
                    } else {
                        Toast.makeText(getActivity(), "You Can Select only 3 at Once.", Toast.LENGTH_SHORT).show();
                        genderCheckBox.setChecked(false);
                    }
                } else {
                    selectedCount--;
                    genderSelected = "";
                }
                break;

        }
    }
}
