/*
 * Handles the JSON array reply to an electricity bill lookup by reading only its first object.
 * When that object's Status equals True (ignoring case), the fragment moves to its pay step: the
 * name, due date and amount rows are shown and filled. Any other status shows the reply's Message
 * in an error popup. The progress dialog passed in is dismissed on every path, including a JSON
 * parse failure.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class BillInquiryListener implements Response.Listener<JSONArray> {

    public final ProgressDialog dialog;
    public final ElectricityFragment fragment;

    public BillInquiryListener(ElectricityFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
        JSONObject jsonObject;
        // These start empty, so a blank field in the reply leaves its view untouched and a blank
        // Message gives a popup with empty text.
        String billStatus = "", customerName = "", dueDate = "", billAmount = "", reason = "";
        try {
            // An empty array makes this throw into the catch below, which closes the dialog and
            // shows no popup.
            jsonObject = jsonArray.getJSONObject(0);
            // getString throws on a missing key, so Status must be present. A blank Status leaves
            // billStatus empty and takes the else branch.
            if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                billStatus = jsonObject.getString("Status");
            }

            if (billStatus.equalsIgnoreCase("True")) {
                // This marks the fragment as past the lookup and relabels the button. The three
                // rows become visible even if their values below are blank.
                fragment.billState = "Second_time";
                fragment.getBillButton.setText("Proceed to Pay Bill");
                fragment.customerNameLayout.setVisibility(View.VISIBLE);
                fragment.dueDateLayout.setVisibility(View.VISIBLE);
                fragment.amountLayout.setVisibility(View.VISIBLE);
                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                    customerName = jsonObject.getString("Name");
                    fragment.nameInput.setText(customerName);
                }
                if (!jsonObject.getString("Bill_Due_Date").equalsIgnoreCase("")) {
                    dueDate = jsonObject.getString("Bill_Due_Date");
                    fragment.dateInput.setText(dueDate);
                }
                if (!jsonObject.getString("Bill_Amount").equalsIgnoreCase("")) {
                    billAmount = jsonObject.getString("Bill_Amount");
                    fragment.amountInput.setText(billAmount);
                }
                if (!jsonObject.getString("Bill_Amount").equalsIgnoreCase("")) {
                    // The amount and request id are stored as fragment fields, not only as view
                    // text.
                    fragment.billAmount = jsonObject.getString("Bill_Amount");
                }
                if (!jsonObject.getString("Request_id").equalsIgnoreCase("")) {
                    fragment.requestId = jsonObject.getString("Request_id");
                }
                dialog.dismiss();
            } else {
                // The dialog is closed before the popup, and the popup opens even when Message is
                // blank.
                dialog.dismiss();
                if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                    reason = jsonObject.getString("Message");
                }
                ApiHelper.showErrorPopup(fragment.getActivity(), reason);
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
