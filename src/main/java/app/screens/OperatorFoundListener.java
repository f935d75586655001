package app.screens;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

import app.operamoney.auth.ApiHelper;

/** The operator finder's answer: selects the number's operator (in the open tab's list) and circle. */
public class OperatorFoundListener implements Response.Listener<String> {

    public final MobileRechargeFragment fragment;
    public final ProgressDialog progressDialog;

    public OperatorFoundListener(MobileRechargeFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            JSONObject item = new JSONArray(response).getJSONObject(0);
            if (!item.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showMessage((Activity) fragment.context, item.optString("Message"));
                return;
            }
            String[] names = fragment.isPrepaid ? fragment.preOperatorNames : fragment.postOperatorNames;
            String[] ids = fragment.isPrepaid ? fragment.preOperatorIds : fragment.postOperatorIds;
            int operator = names == null ? -1 : Arrays.asList(names).indexOf(item.getString("Operator"));
            if (operator >= 0) {
                fragment.operatorId = ids[operator];
                fragment.operatorCode = ids[operator];
                fragment.operatorName = names[operator];
                fragment.operatorSelected = true;
                fragment.operatorText.setText(names[operator]);
            }
            int circle = Arrays.asList(fragment.circleNames).indexOf(item.getString("Circle"));
            if (circle >= 0) {
                fragment.circleId = fragment.circleIds[circle];
                fragment.circleCode = fragment.circleIds[circle];
                fragment.circleName = fragment.circleNames[circle];
                fragment.circleSelected = true;
                fragment.circleText.setText(fragment.circleNames[circle]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
