package app.operamoney.auth;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;

/** DMT bank list: fills the bank names and their IFSC codes behind the bank spinner, "Select Bank *" first. */
public class BankListListener implements Response.Listener<String>, Response.ErrorListener {
    public final BeneficiaryListActivity activity;

    public BankListListener(BeneficiaryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray banks = new JSONArray(response);
            activity.bankNames = new String[banks.length() + 1];
            activity.bankCodes = new String[banks.length() + 1];
            activity.bankNames[0] = "Select Bank *";
            activity.bankCodes[0] = "";
            for (int i = 0; i < banks.length(); i++) {
                activity.bankNames[i + 1] = banks.getJSONObject(i).getString("Bank_Name");
                activity.bankCodes[i + 1] = banks.getJSONObject(i).getString("IFSC");
            }
            activity.bankSpinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, activity.bankNames));
            activity.bankSpinner.setTitle("Select Bank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiHelper.showMessage(activity, "Please Try Again...");
    }
}
