/*
 * Handles the applicant-details reply by taking down the fragment's loader and reading the first
 * object of the JSON array. On a "Success" status it fills and locks the four detail fields; any
 * other status shows the fragment's message in an error popup. Status and message are written into
 * the fragment's own fields, so the decision and the popup use whatever those fields hold after
 * this update.
 */
package app.screens;

import android.view.View;
import android.widget.Toast;

import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class ApplicantDetailsResponseListener implements com.android.volley.Response.Listener<String> {
    public final ApplicantDetailsFragment fragment;

    public ApplicantDetailsResponseListener(ApplicantDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        // Dismissed before parsing so the loader goes away on every outcome, including a malformed
        // reply.
        fragment.progressDialog.dismiss();
        try {
            jsonArray = new JSONArray(response);
            // An empty array or a non-JSON reply throws JSONException here and ends in the error
            // toast.
            jsonObject = jsonArray.getJSONObject(0);

            // Empty values leave the fragment's previous status and message in place instead of
            // blanking them.
            if (!jsonObject.getString("Status").equalsIgnoreCase("")) {
                fragment.status = jsonObject.getString("Status");
            }
            if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                fragment.message = jsonObject.getString("Message");
            }

            if (fragment.status.equalsIgnoreCase("Success")) {
                fragment.detailsLayout.setVisibility(View.VISIBLE);
                if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                    fragment.nameText.setText(jsonObject.getString("Name"));
                }
                if (!jsonObject.getString("Father_Name").equalsIgnoreCase("")) {
                    fragment.fatherNameText.setText(jsonObject.getString("Father_Name"));
                }
                if (!jsonObject.getString("Gender").equalsIgnoreCase("")) {
                    fragment.genderText.setText(jsonObject.getString("Gender"));
                }
                if (!jsonObject.getString("Category").equalsIgnoreCase("")) {
                    fragment.categoryText.setText(jsonObject.getString("Category"));
                }

                // Locked after filling, so a field left unchanged because its value was empty is
                // locked as well.
                fragment.fieldLocker.lock(fragment.nameText);
                fragment.fieldLocker.lock(fragment.fatherNameText);
                fragment.fieldLocker.lock(fragment.genderText);
                fragment.fieldLocker.lock(fragment.categoryText);
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), fragment.message);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
        }

    }
}
