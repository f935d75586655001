package app.operamoney.auth;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;
import com.dralatro.operamoney.activity.Member_Register_Money_Transfer_Activity;
import com.dralatro.operamoney.activity.MoneyTransferActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** DMT customer look-up: a known customer goes to the beneficiaries, an unknown one to the remitter registration. */
public class CustomerCheckListener implements Response.Listener<String>, Response.ErrorListener {
    public final MoneyTransferActivity activity;
    public final String number;

    public CustomerCheckListener(MoneyTransferActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onResponse(String response) {
        ApiHelper.loader.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (!object.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showErrorPopup(activity, object.getString("Message"));
                return;
            }
            Intent intent;
            if (object.optString("Customer_Name").equalsIgnoreCase("")) {
                intent = new Intent(activity, Member_Register_Money_Transfer_Activity.class);
                intent.putExtra("mobile_number", number);
            } else {
                intent = new Intent(activity, BeneficiaryListActivity.class);
                intent.putExtra("customer_name", object.getString("Customer_Name"));
                intent.putExtra("number", number);
                intent.putExtra("page_type", "Beneficiary");
            }
            activity.startActivity(intent);
        } catch (JSONException e) {
            Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiHelper.loader.dismiss();
        Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
