package app.screens;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The DTH providers: names, codes and types behind a first "Select Provider *" row, into the provider spinner. */
public class DthOperatorListResponseListener implements Response.Listener<JSONObject> {

    public final DthRechargeFragment fragment;

    public DthOperatorListResponseListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getString("Status").equalsIgnoreCase("True")) {
                JSONArray history = response.getJSONArray("History");
                fragment.DthOperators = new String[history.length() + 1];
                fragment.DthOperatorsCode = new String[history.length() + 1];
                fragment.DthTypes = new String[history.length() + 1];
                fragment.DthOperators[0] = "Select Provider *";
                fragment.DthOperatorsCode[0] = "";
                fragment.DthTypes[0] = "";
                for (int i = 0; i < history.length(); i++) {
                    JSONObject operator = history.getJSONObject(i);
                    fragment.DthOperators[i + 1] = operator.getString("operator_name");
                    fragment.DthOperatorsCode[i + 1] = operator.getString("operator_id");
                    fragment.DthTypes[i + 1] = operator.getString("type");
                }
                fragment.sp_provider_dth.setAdapter(new ArrayAdapter<>(fragment.context,
                        android.R.layout.simple_spinner_dropdown_item, fragment.DthOperators));
                fragment.sp_provider_dth.setTitle("Select Provider");
            }
        } catch (JSONException e) {
            Toast.makeText(fragment.context, "Dth_Operator_list", Toast.LENGTH_SHORT).show();
        }
    }
}
