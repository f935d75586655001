package app.screens;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The member's UTI details: they pre-fill the PAN request, which then opens. */
public class UtiDetailResponseListener implements Response.Listener<String> {
    public final PanCardUtiFragment fragment;

    public UtiDetailResponseListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                fragment.customerName = obj.optString("Customer_Name");
                fragment.address = obj.optString("Address");
                fragment.contactPerson = obj.optString("Contact_Person_Name");
                fragment.pinCode = obj.optString("Pin_Code");
                fragment.state = obj.optString("State");
                fragment.email = obj.optString("Email_Id");
                fragment.mobile = obj.optString("Mobile_No");
            }
            fragment.showPanRequestDialog();
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Uti_detail_method", Toast.LENGTH_SHORT).show();
        }
    }
}
