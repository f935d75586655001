package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import app.pid.BeneficiaryItem;
import app.remit.ui.HelpAdapter;

/** Help & Support: lists the support contacts and keeps them for "save to your device". */
public class SupportResponseListener implements Response.Listener<String> {

    public final ContactsSaveFragment fragment;
    public final ProgressDialog dialog;

    public SupportResponseListener(ContactsSaveFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if (!object.getString("Status").equalsIgnoreCase("True")) {
                ApiHelper.showErrorPopup(fragment.getActivity(), object.getString("Message"));
                return;
            }
            JSONArray contacts = object.getJSONArray("Support");
            fragment.contactNames = new String[contacts.length()];
            fragment.contactPhones = new String[contacts.length()];
            fragment.contactCompanies = new String[contacts.length()];
            for (int i = 0; i < contacts.length(); i++) {
                JSONObject contact = contacts.getJSONObject(i);
                BeneficiaryItem item = new BeneficiaryItem();
                item.name = fragment.contactNames[i] = contact.getString("Name");
                item.mobileNo = fragment.contactPhones[i] = contact.getString("MobileNo");
                item.company = fragment.contactCompanies[i] = contact.getString("Company");
                fragment.helpItems.add(item);
            }
            fragment.helpAdapter = new HelpAdapter(fragment.getContext(), fragment.helpItems);
            fragment.helpList.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
            fragment.helpList.setAdapter(fragment.helpAdapter);
        } catch (JSONException e) {
            Toast.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
