package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

/** Profile (drawer): the member's details as the server has them. */
public class ProfileFragment extends Fragment {

    public TextView nameText, memberIdText, mobileText, emailText, typeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        nameText = view.findViewById(R.id.txt_profile_name);
        memberIdText = view.findViewById(R.id.txt_profile_member_id);
        mobileText = view.findViewById(R.id.txt_profile_mobile);
        emailText = view.findViewById(R.id.txt_profile_email);
        typeText = view.findViewById(R.id.txt_profile_type);
        if (ApiHelper.isOnline(getActivity())) {
            String url = "https://service.example/api/profile.aspx?MemberId=" + ApiHelper.memberId + "&Tpass=" + ApiHelper.transactionPassword;
            Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, url, null, response -> {
                JSONObject profile = response.optJSONObject(0);
                if (profile != null && profile.optString("Status").equalsIgnoreCase("True")) {
                    nameText.setText(profile.optString("Name"));
                    memberIdText.setText("Member Id : " + profile.optString("MemberId"));
                    mobileText.setText("Mobile : " + profile.optString("MobileNo"));
                    emailText.setText("Email : " + profile.optString("Email"));
                    typeText.setText(profile.optString("Type"));
                } else if (profile != null) {
                    ApiHelper.showErrorPopup(getActivity(), profile.optString("Message"));
                }
            }, error -> Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show());
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
