package app.remit.ui;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** Transfer button of the send-money dialog: asks the server to send the customer an OTP, then opens the OTP dialog. */
public class TransferButtonListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final BeneficiaryAdapter adapter;
    public final String name, ifsc, account;
    public String amount = "";

    public TransferButtonListener(BeneficiaryAdapter adapter, String name, String ifsc, String account) {
        this.adapter = adapter;
        this.name = name;
        this.ifsc = ifsc;
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        amount = adapter.amountField.getText().toString().trim();
        if (amount.equalsIgnoreCase("")) {
            adapter.amountLayout.setError("Enter Amount");
            return;
        }
        adapter.amountLayout.setErrorEnabled(false);
        ApiHelper.showLoader(adapter.activity);
        RequestQueueProvider.getRequestQueue(adapter.context).add(new StringRequest(Request.Method.POST, "https://remit.example/api/moneytransferotp.aspx?memberid="
                + ApiHelper.memberId + "&Mobile_no=" + ApiHelper.transferMobile + "&Amount=" + amount, this, this) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tpass", ApiHelper.password);
                return params;
            }
        });
    }

    @Override
    public void onResponse(String response) {
        ApiHelper.loader.dismiss();
        try {
            JSONObject object = new JSONArray(response).getJSONObject(0);
            if (object.getString("Status").equalsIgnoreCase("True")) {
                adapter.showOtpDialog(name, amount, ifsc, account, adapter.transferDialog);
            } else {
                adapter.amountLayout.setError(object.getString("Message"));
            }
        } catch (JSONException e) {
            Toast.makeText(adapter.context, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiHelper.loader.dismiss();
        Toast.makeText(adapter.context, "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
