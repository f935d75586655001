/*
 * Handles the JSON array returned for a bill lookup by reading its first object and updating the
 * postpaid bill screen. When Status equals "True", ignoring case, it moves the owner to its second
 * stage, reveals the customer name, due date and amount rows, and fills them from the response. It
 * also stores the amount and request id on the owner. Any other status shows the server's Message
 * in an error popup. The progress dialog passed in is dismissed on success, on a failure status
 * and on a JSONException.
 */
package app.screens;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class BillDetailsResponseListener implements Response.Listener<JSONArray> {

    public final PostpaidBillFragment owner;
    public final ProgressDialog progressDialog;

        public BillDetailsResponseListener(PostpaidBillFragment postpaidFragment, ProgressDialog progressDialog) {
            this.owner = postpaidFragment;
            this.progressDialog = progressDialog;
        }


    @Override
    public void onResponse(JSONArray result) {
        try {
            // Only the first element is read, and an empty array throws JSONException, which lands
            // in the catch below.
            JSONObject jsonObject = result.getJSONObject(0);
            String Status= "";
            String Message = "";
            // getString throws when the key is absent, so a reply without Status also goes to the
            // catch. An empty Status stays "" and takes the else branch.
            if(!jsonObject.getString("Status").equalsIgnoreCase("")){
                Status = jsonObject.getString("Status");
            }
            if(Status.equalsIgnoreCase("True")){
                // Marks the owner as past the lookup step and relabels the button for payment, and
                // the rows are revealed before they are filled.
                owner.billStage = "Second_time";
                owner.getBillButton.setText("Proceed to Pay Bill");
                owner.customerNameLayout.setVisibility(View.VISIBLE);
                owner.dueDateLayout.setVisibility(View.VISIBLE);
                owner.billAmountLayout.setVisibility(View.VISIBLE);

                // Each field is copied only when it is non-empty, so an empty value leaves the
                // view's previous text in place.
                if(!jsonObject.getString("Name").equalsIgnoreCase("")){
                    owner.customerNameText.setText(jsonObject.getString("Name"));
                }
                if(!jsonObject.getString("Bill_Due_Date").equalsIgnoreCase("")){
                    owner.dueDateText.setText(jsonObject.getString("Bill_Due_Date"));
                }
                if(!jsonObject.getString("Bill_Amount").equalsIgnoreCase("")){
                    owner.billAmountEdit.setText(jsonObject.getString("Bill_Amount"));
                }
                if(!jsonObject.getString("Bill_Amount").equalsIgnoreCase("")){
                    // The same Bill_Amount value feeds both the editable amount view and
                    // owner.billAmount.
                    owner.billAmount=(jsonObject.getString("Bill_Amount"));
                }
                if(!jsonObject.getString("Request_id").equalsIgnoreCase("")){
                    owner.requestId=(jsonObject.getString("Request_id"));
                }
                progressDialog.dismiss();
            }else{
                progressDialog.dismiss();
                // A missing Message key throws here, so no popup appears and the catch dismisses
                // the dialog a second time.
                if(!jsonObject.getString("Message").equalsIgnoreCase("")){
                    Message = jsonObject.getString("Message");
                }
                ApiHelper.showErrorPopup(owner.getActivity(),Message);

            }
        }catch (JSONException e){
                progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
