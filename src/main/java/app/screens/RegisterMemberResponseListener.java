/*
 * Handles the JSON array reply to a member registration by reading Status and Message from its
 * first element. On success it shows a popup, hides the keyboard and resets the
 * RegisterMemberFragment form; on failure it shows the message as an error popup.
 */
package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class RegisterMemberResponseListener implements Response.Listener<JSONArray> {

    public final RegisterMemberFragment fragment;

    public final ProgressDialog dialog;

    public RegisterMemberResponseListener(RegisterMemberFragment fragment, ProgressDialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray array) {

        String status, message;
        try {
            // An empty array, or a missing Status or Message key, throws JSONException, which is
            // handled below by dismissing the dialog and showing a fixed toast.
            JSONObject object = array.getJSONObject(0);
            status = object.getString("Status");
            message = object.getString("Message");


            // Status is compared ignoring case; any value other than True or False leaves the
            // dialog showing and reports nothing.
            if (status.equalsIgnoreCase("True")) {

                dialog.dismiss();

                ApiHelper.showSuccessPopup(fragment.getActivity(), message);

                ApiHelper.hideKeyboard(fragment.getActivity());

                // Both the stored strings and the visible inputs are cleared, and the three
                // spinners go back to position 0.
                fragment.nameStr = "";
                fragment.mobileStr = "";
                fragment.emailStr = "";
                fragment.addressStr = "";
                fragment.pinCodeStr = "";
                fragment.stateStr = "";
                fragment.cityStr = "";
                fragment.memberTypeStr = "";
                fragment.packageStr = "";
                fragment.nameInput.setText("");
                fragment.mobileInput.setText("");
                fragment.emailInput.setText("");
                fragment.addressInput.setText("");
                fragment.pinCodeInput.setText("");
                fragment.stateSpinner.setSelection(0);
                fragment.citySpinner.setSelection(0);
                fragment.memberTypeSpinner.setSelection(0);
            }
            else {
                if (status.equalsIgnoreCase("False")) {

                    dialog.dismiss();

                    ApiHelper.showErrorPopup(fragment.getActivity(), message);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();

            dialog.dismiss();

            Toast.makeText(
                            fragment.getContext(),
                            "Register_New_Member_Dist_method",
                            Toast.LENGTH_SHORT)
                    .show();

        }
    }
}
