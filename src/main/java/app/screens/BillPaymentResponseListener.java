/*
 * Handles the reply to a bill payment by reading Status and Message from the first object of the
 * JSON array. On a "True" status it refreshes the wallet balance, hides the bill detail views,
 * clears the form and shows a success popup; any other status shows the message in an error popup.
 * The dialog passed in is dismissed on every path, including a parse failure.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class BillPaymentResponseListener implements Response.Listener<JSONArray> {
    public final ProgressDialog dialog;
    public final PostpaidBillFragment fragment;

    public BillPaymentResponseListener(PostpaidBillFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray jsonArray) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    // Both start empty, so a blank Status never equals "True" and goes to the
                    // error branch with whatever Message holds.
                    String Status = "";
                    String Message = "";

                    if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                        Status = jsonObject.getString("Status");
                    }
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        Message = jsonObject.getString("Message");
                    }

                    if (Status.equalsIgnoreCase("True")) {
                        dialog.dismiss();
                        // The balance refresh runs only when online; offline, the success path
                        // still continues but the user sees the offline toast instead.
                        if (ApiHelper.isOnline(fragment.getActivity())) {
                            ApiHelper.fetchWalletBalance(fragment.getActivity());
                        } else {
                            Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                        // Hiding the detail rows and blanking the inputs returns the screen to its
                        // state before a bill lookup, and clearing billId drops the identifier of
                        // the bill just paid.
                        fragment.billDetailLayout.setVisibility(View.GONE);
                        fragment.customerNameLayout.setVisibility(View.GONE);
                        fragment.billAmountLayout.setVisibility(View.GONE);
                        fragment.dueDateLayout.setVisibility(View.GONE);
                        fragment.billDateLayout.setVisibility(View.GONE);
                        fragment.payButtonLayout.setVisibility(View.GONE);
                        fragment.billerSpinner.setSelection(0);
                        fragment.consumerNumberEdit.setText("");
                        fragment.billAmountEdit.setText("");
                        fragment.billParamEdit.setText("");
                        fragment.mobileEdit.setText("");
                        fragment.getBillButton.setText("Get Bill");
                        fragment.billId = "";
                        ApiHelper.showSuccessPopup(fragment.getActivity(), Message);

                    } else {
                        dialog.dismiss();
                        ApiHelper.showErrorPopup(fragment.getActivity(), Message);
                    }
                } catch (JSONException e) {
                    // A malformed reply only closes the dialog and logs the trace; the user gets
                    // no message.
                    dialog.dismiss();
                    e.printStackTrace();
                }

    }
}
