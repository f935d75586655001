/*
 * Handles the server's reply to an electricity bill payment by reading the first object of the
 * returned JSON array. On a "True" status it refreshes the wallet balance when online, resets and
 * hides the fragment's bill form, and shows the server message in a success popup. Any other
 * status shows the message in an error popup. The progress dialog is dismissed on every path,
 * including a parse failure.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class ElectricityBillPayListener implements com.android.volley.Response.Listener<JSONArray> {

    public final ElectricityFragment fragment;
    public final ProgressDialog dialog;

    public ElectricityBillPayListener(ElectricityFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // Only the first element is read. An empty array, or a missing "Status" or "Message"
            // key, throws JSONException, which is handled in the catch below.
            JSONObject obj = response.getJSONObject(0);

            // Both values default to empty, so an empty Status falls into the error branch.
            String status = "", message = "";

            if (!obj.getString("Status").equalsIgnoreCase("")) {
                status = obj.getString("Status");
            }

            if (!obj.getString("Message").equalsIgnoreCase("")) {
                message = obj.getString("Message");
            }

            // The match ignores case, so "true" or "TRUE" also counts as success.
            if (status.equalsIgnoreCase("True")) {

                dialog.dismiss();

                if (ApiHelper.isOnline(fragment.getActivity())) {
                    ApiHelper.fetchWalletBalance(fragment.getActivity());
                } else {
                    Toast.makeText(fragment.getContext(),
                            fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

                fragment.field1Layout.setVisibility(View.GONE);
                fragment.field2Layout.setVisibility(View.GONE);
                fragment.field3Layout.setVisibility(View.GONE);
                fragment.amountLayout.setVisibility(View.GONE);

                fragment.customerNameLayout.setVisibility(View.GONE);
                fragment.dueDateLayout.setVisibility(View.GONE);

                // The form is returned to its initial state, with the first provider selected and
                // all inputs emptied.
                fragment.providerSpinner.setSelection(0);
                fragment.field1Input.setText("");
                fragment.amountInput.setText("");

                fragment.nameInput.setText("");
                fragment.dateInput.setText("");

                fragment.getBillButton.setText("Get Bill");

                // The board code is cleared along with the inputs, so no value from the paid bill
                // remains on the fragment.
                fragment.boardCode = "";

                ApiHelper.showSuccessPopup(fragment.getActivity(), message);
            } else {
                dialog.dismiss();
                ApiHelper.showErrorPopup(fragment.getActivity(), message);
            }

        } catch (JSONException e) {
            // No popup is shown in this case; the user only sees the dialog close.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
