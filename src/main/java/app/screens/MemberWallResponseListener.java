package app.screens;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The member spinner of MyMemberFragment: "ALL" first, then "Member_Name (Member_ID)" from History[]. */
public class MemberWallResponseListener implements Response.Listener<JSONObject> {
    public final MyMemberFragment fragment;

    public MemberWallResponseListener(MyMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray history = response.getJSONArray("History");
            fragment.memberNames = new String[history.length() + 1];
            fragment.memberValue = new String[history.length() + 1];
            fragment.memberNames[0] = "ALL";
            fragment.memberValue[0] = "all";
            for (int i = 0; i < history.length(); i++) {
                JSONObject member = history.getJSONObject(i);
                fragment.memberNames[i + 1] = member.getString("Member_Name") + " (" + member.getString("Member_ID") + ")";
                fragment.memberValue[i + 1] = member.getString("Member_ID");
            }
            fragment.memberSpinner.setAdapter(new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_spinner_dropdown_item, fragment.memberNames));
            fragment.memberSpinner.setTitle("Select Member");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Get_member_list", Toast.LENGTH_SHORT).show();
        }
    }
}
