package app.screens;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.util.AppUtils;

/** The distributor registers a new member: name, mobile, e-mail, address, pin code, state, city and member type. */
public class RegisterMemberFragment extends Fragment implements View.OnClickListener {
    public String nameStr = "", mobileStr = "", emailStr = "", addressStr = "", pinCodeStr = "", stateStr = "", cityStr = "",
            memberTypeStr = "", packageStr = "";
    public EditText nameInput, mobileInput, emailInput, addressInput, pinCodeInput;
    public SearchableSpinner stateSpinner;
    public Spinner citySpinner, memberTypeSpinner;
    public String[] stateNames, stateIds;
    public Button registerButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_distributer_register_member, container, false);
        nameInput = view.findViewById(R.id.edt_name_register_member);
        mobileInput = view.findViewById(R.id.edt_mobile_register_member);
        emailInput = view.findViewById(R.id.edt_email_register_member);
        addressInput = view.findViewById(R.id.edt_address_register_member);
        pinCodeInput = view.findViewById(R.id.edt_pin_code_register_member);
        stateSpinner = view.findViewById(R.id.sp_state_register_member);
        citySpinner = view.findViewById(R.id.sp_city_register_member);
        memberTypeSpinner = view.findViewById(R.id.sp_member_type_register_member);
        registerButton = view.findViewById(R.id.btn_register_member);

        citySpinner.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.distributor_cities, android.R.layout.simple_spinner_dropdown_item));
        memberTypeSpinner.setAdapter(ArrayAdapter.createFromResource(getContext(), R.array.distributor_member_types, android.R.layout.simple_spinner_dropdown_item));
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stateStr = position == 0 ? "" : stateNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        registerButton.setOnClickListener(this);

        if (ApiHelper.isOnline(getActivity())) {
            Request request = new JsonArrayRequest(Request.Method.GET, "https://portal.example/api/statelist.aspx", null, new StateListListener(this), new StateListErrorListener(this));
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        } else {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        nameStr = nameInput.getText().toString().trim();
        mobileStr = mobileInput.getText().toString().trim();
        emailStr = emailInput.getText().toString().trim();
        addressStr = addressInput.getText().toString().trim();
        pinCodeStr = pinCodeInput.getText().toString().trim();
        cityStr = citySpinner.getSelectedItemPosition() == 0 ? "" : citySpinner.getSelectedItem().toString();
        memberTypeStr = memberTypeSpinner.getSelectedItemPosition() == 0 ? "" : memberTypeSpinner.getSelectedItem().toString();
        if (nameStr.isEmpty()) {
            nameInput.setError("Please Enter Name");
        } else if (mobileStr.length() != 10) {
            mobileInput.setError("Please Enter 10 Digit Mobile Number");
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailStr).matches()) {
            emailInput.setError("Please Enter Valid Email");
        } else if (addressStr.isEmpty()) {
            addressInput.setError("Please Enter Address");
        } else if (pinCodeStr.length() != 6) {
            pinCodeInput.setError("Please Enter 6 Digit Pin Code");
        } else if (stateStr.isEmpty()) {
            ApiHelper.showHintPopup(getActivity(), "Select State");
        } else if (cityStr.isEmpty()) {
            ApiHelper.showHintPopup(getActivity(), "Select City");
        } else if (memberTypeStr.isEmpty()) {
            ApiHelper.showHintPopup(getActivity(), "Select Member Type");
        } else if (!ApiHelper.isOnline(getActivity())) {
            Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        } else {
            ProgressDialog dialog = ProgressDialog.show(getContext(), null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            AppUtils.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
            ImageView loaderImageView = dialog.findViewById(R.id.gif_img_custom_loader);
            AppUtils.loadImage(R.drawable.asclate_mini, Glide.with(this), loaderImageView);
            String url = "https://portal.example/api/distibutorregistermember.aspx?ClientIDs=YOUR_CLIENT_ID&MobileNo=" + ApiHelper.mobileNumber
                    + "&Tpass=" + ApiHelper.transactionPassword + "&Name=" + Uri.encode(nameStr) + "&Mobile=" + mobileStr
                    + "&Email=" + Uri.encode(emailStr) + "&Address=" + Uri.encode(addressStr) + "&PinCode=" + pinCodeStr
                    + "&State=" + Uri.encode(stateStr) + "&City=" + Uri.encode(cityStr) + "&MemberType=" + Uri.encode(memberTypeStr)
                    + "&Package=" + Uri.encode(packageStr);
            Request request = new JsonArrayRequest(Request.Method.GET, url, null, new RegisterMemberResponseListener(this, dialog), error -> {
                dialog.dismiss();
                Toast.makeText(getContext(), "**Register_New_Member_Dist_method**", Toast.LENGTH_SHORT).show();
            });
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueueProvider.getRequestQueue(getContext()).add(request);
        }
    }
}
