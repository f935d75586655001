package app.screens;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateListListener implements Response.Listener {

    public final RegisterMemberFragment stateFragment;

    public StateListListener(RegisterMemberFragment stateFragment) {
        this.stateFragment = stateFragment;
    }



    @Override
    public void onResponse(Object response) {
        JSONArray _array = (JSONArray) response;
        try {

            stateFragment.stateNames = new String[_array.length() + 1];
            stateFragment.stateIds = new String[_array.length() + 1];
            stateFragment.stateNames[0] = "Select State";
            stateFragment.stateIds[0] = "0";

            for (int i = 0; i < _array.length(); i++) {
                JSONObject _object = _array.getJSONObject(i);
                stateFragment.stateNames[i + 1] = _object.getString("state");
                stateFragment.stateIds[i + 1] = _object.getString("stateid");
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
