/*
 * Handles the JSON array reply to a landline bill lookup and reads only its first object. If
 * Status is "True", it marks the fragment's paymentState as "Second_time", relabels the pay
 * button, shows the detail layouts and copies the non-empty name, due date, amount and request id
 * into the fragment. Otherwise it shows the server's message in an error popup.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class BillDetailsListener implements Response.Listener<JSONArray> {
    public final LandlineBillFragment fragment;
    public final ProgressDialog dialog;

    public BillDetailsListener(LandlineBillFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            // An empty array makes this throw JSONException, which the catch below handles by
            // dismissing the dialog.
            JSONObject object = response.getJSONObject(0);
            String status = "";
            // getString throws when the key is absent, so a missing Status also lands in the catch
            // block.
            if (!object.getString("Status").equalsIgnoreCase("")) {
                status = object.getString("Status");
            }
            // Case-insensitive, so "true" also counts as success; an empty Status falls to the
            // error branch.
            if (status.equalsIgnoreCase("True")) {
                fragment.paymentState = "Second_time";
                fragment.payButton.setText("Proceed to Pay Bill");
                fragment.detailsLayout.setVisibility(View.VISIBLE);
                fragment.payLayout.setVisibility(View.VISIBLE);
                fragment.infoLayout.setVisibility(View.VISIBLE);
                if (!object.getString("Name").equalsIgnoreCase("")) {
                    fragment.nameText.setText(object.getString("Name"));
                }
                if (!object.getString("Bill_Due_Date").equalsIgnoreCase("")) {
                    fragment.dueDateText.setText(object.getString("Bill_Due_Date"));
                }
                // Bill_Amount is both shown and stored in billAmount; an empty value leaves both
                // as they were before.
                if (!object.getString("Bill_Amount").equalsIgnoreCase("")) {
                    fragment.amountText.setText(object.getString("Bill_Amount"));
                }
                if (!object.getString("Bill_Amount").equalsIgnoreCase("")) {
                    fragment.billAmount = object.getString("Bill_Amount");
                }
                if (!object.getString("Request_id").equalsIgnoreCase("")) {
                    fragment.requestId = object.getString("Request_id");
                }
                dialog.dismiss();
            } else {
                dialog.dismiss();
                String errorMessage = "";
                if (!object.getString("Message").equalsIgnoreCase("")) {
                    errorMessage = object.getString("Message");
                }
                // Shown even when Message was empty, giving a popup with no text.
                ApiHelper.showErrorPopup(fragment.getActivity(), errorMessage);
            }
        } catch (JSONException e) {
            // A parse failure only closes the dialog; the user gets no message.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
