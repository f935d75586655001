/*
 * Volley success listener that turns a JSON array of state objects into the state spinner of a
 * RegisterMemberFragment. It writes the parallel stateNames and stateIds arrays on that fragment
 * with a "Select State"/"0" placeholder at index 0.
 */
package app.screens;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListListener implements Response.Listener<JSONArray> {

    public final RegisterMemberFragment fragment;

    public StateListListener(RegisterMemberFragment fragment) {
        this.fragment = fragment;
    }



    @Override
    public void onResponse(JSONArray states) {
        try {

            // Both arrays get one extra slot so that entry i of the response lands at index i+1.
            fragment.stateNames = new String[states.length() + 1];
            fragment.stateIds = new String[states.length() + 1];
            fragment.stateNames[0] = "Select State";
            fragment.stateIds[0] = "0";

            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                fragment.stateNames[i + 1] = state.getString("state");
                fragment.stateIds[i + 1] = state.getString("stateid");
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.stateNames);
            fragment.stateSpinner.setAdapter(arrayAdapter);
            fragment.stateSpinner.setTitle("Select State");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "State_list_method", Toast.LENGTH_SHORT).show();
        }
    }
}
