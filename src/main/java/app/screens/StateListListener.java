package app.screens;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListListener implements Response.Listener<JSONArray> {

    public final RegisterMemberFragment stateFragment;

    public StateListListener(RegisterMemberFragment stateFragment) {
        this.stateFragment = stateFragment;
    }



    @Override
    public void onResponse(JSONArray states) {
        try {

            stateFragment.stateNames = new String[states.length() + 1];
            stateFragment.stateIds = new String[states.length() + 1];
            stateFragment.stateNames[0] = "Select State";
            stateFragment.stateIds[0] = "0";

            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                stateFragment.stateNames[i + 1] = state.getString("state");
                stateFragment.stateIds[i + 1] = state.getString("stateid");
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(stateFragment.getContext(), android.R.layout.simple_spinner_dropdown_item, stateFragment.stateNames);
            stateFragment.stateSpinner.setAdapter(arrayAdapter);
            stateFragment.stateSpinner.setTitle("Select State");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(stateFragment.getContext(), "State_list_method", Toast.LENGTH_SHORT).show();
        }
    }
}
