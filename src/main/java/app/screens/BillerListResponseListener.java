/*
 * Fills the bill-pay fragment's biller arrays from a list reply and binds the names to the
 * operator spinner. Nothing changes unless Status is "True" and History is non-empty, so a failed
 * or empty reply leaves any earlier arrays and adapter in place.
 */
package app.screens;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillerListResponseListener implements Response.Listener<JSONObject> {
    public final BillPayFragment fragment;

    public BillerListResponseListener(BillPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        try {
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {

                    // Four parallel arrays sized to the reply; index i in each describes the same
                    // biller, matching its spinner position.
                    fragment.billerNames = new String[jsonArray.length()];
                    fragment.billerIds = new String[jsonArray.length()];
                    fragment.billerParams = new String[jsonArray.length()];
                    fragment.billerParamCounts = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectNew = jsonArray.getJSONObject(i);
                        fragment.billerNames[i] = (jsonObjectNew.getString("biller_name"));
                        fragment.billerIds[i] = (jsonObjectNew.getString("biller_id"));
                        // The input parameters are kept as the array's JSON text, with their count
                        // beside it as a string; a biller with two parameters gets the count "2".
                        fragment.billerParams[i] = (String.valueOf(jsonObjectNew.getJSONArray("bill_details_input_parameters")));
                        fragment.billerParamCounts[i] = (String.valueOf(jsonObjectNew.getJSONArray("bill_details_input_parameters").length()));
                    }

                    fragment.operatorSpinner.setAdapter(new ArrayAdapter<String>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.billerNames));
                    fragment.operatorSpinner.setTitle("Select Operator");
                }
            }
        } catch (JSONException e) {
            // A bad entry stops the loop, leaving the arrays partly filled and the spinner not
            // rebound.
            e.printStackTrace();
        }
    }
}
