package app.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;
import common.AppUtils;

public class ForgotPasswordFragment extends Fragment {


    public TextInputLayout phoneLayout,otpLayout,passwordLayout;
    public TextInputEditText phoneInput,otpInput,passwordInput;
    public Button submitButton,otpProcessButton,otpCancelButton,passwordCancelButton,passwordSubmitButton;
    public AlertDialog activeDialog;

    public String phoneNumber = "",otpStatus = "",otpCode = "",lastMessage = "",lastToken = "",lastPhone = "";

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
    }

    @Override
    public View M(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        phoneLayout = (TextInputLayout) view.findViewById(R.id.textInputLayout_3);
        phoneInput = (TextInputEditText) view.findViewById(R.id.textInputEditText_3);
        TextView headerText = (TextView) view.findViewById(R.id.txt_header_3);
        submitButton = (Button) view.findViewById(R.id.btn_forgot_pass_3);

        if (this.h != null) {
            phoneInput.setText(this.h.getString("Phone"));
            phoneInput.setTextColor(Color.parseColor("#546e7a"));
            phoneInput.setEnabled(false);
            phoneInput.setFocusable(false);

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = phoneInput.getText().toString();
                if (phoneNumber.equals("")) {
                    phoneLayout.setError("Invalid Phone Number");
                }else {

                    if (ApiHelper.isOnline(h())) {

                            final ProgressDialog loader = ProgressDialog.show(m(), null, null, true);
                            loader.setContentView(R.layout.custom_loader);
                            ImageView customLoader = (ImageView) AppUtils.findDialogView(0, loader.getWindow(), loader, R.id.gif_img_custom_loader);
                            c.d.a.b_2.c(m())
                                    .g(ForgotPasswordFragment.this)
                                    .m(R.drawable.asclate_mini)
                                    .u(customLoader);

                            c.b.b.o request = new c.b.b.w.g_2(0, AppUtils.joinBuilder("https://api.payments.example/api/Forgetpassword.aspx?ClientIDs=", "CLIENT_ID", "&mobileno=").append(phoneNumber).toString(), null, new c.b.b.q.b_2() {
                                @Override
                                public void a(Object response) {
                                    JSONArray array = (JSONArray) response;
                                    loader.dismiss();
                                    try {
                                        JSONObject object = array.getJSONObject(0);

                                        if (!object.getString("Status").equalsIgnoreCase("")) {
                                            otpStatus = object.getString("Status");
                                        }
                                        if (otpStatus.equalsIgnoreCase("True")){
                                            showOtpDialog(ForgotPasswordFragment.this);
                                        } else if (otpStatus.equalsIgnoreCase("False")) {
                                            String statusMessage = "";
                                            if (!object.getString("Message").equalsIgnoreCase("")){
                                                statusMessage = object.getString("Message");
                                            }
                                            ApiHelper.showErrorPopup(h(),statusMessage);
                                        }else {
                                            Toast.makeText(h(), R.string.error, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new c.b.b.q.a_2() {
                                @Override
                                public void a(c.b.b.u error) {
                                    Toast.makeText(h(), R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            });

                            c.b.b.p mRequestQueue = c.a.a.d_2.h(h());
                            request.m = new c.b.b.f_2(60000, 1, 1.0f);
                            mRequestQueue.a(request);


                    }else {
                        Toast.makeText(m(), C(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return view;
    }

    public static void showOtpDialog(final ForgotPasswordFragment fragment){
        LayoutInflater inflater = LayoutInflater.from(fragment.h());
        View view = inflater.inflate(R.layout.otp_dialog_layout, null);
        fragment.otpLayout =  view.findViewById(R.id.textInputLayout_otp);
        fragment.otpInput =  view.findViewById(R.id.textInputEditText_otp);
        fragment.otpProcessButton =  view.findViewById(R.id.btn_otp_process);
        fragment.otpCancelButton = view.findViewById(R.id.btn_otp_cancel);

        fragment.activeDialog = AppUtils.createDialog(new AlertDialog.Builder(fragment.h()),view,false);

        fragment.activeDialog.show();

        fragment.otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fragment.otpLayout.setErrorEnabled(false);
            }
        });

        fragment.otpProcessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.otpCode = fragment.otpInput.getText().toString();
                if (fragment.otpCode.equals("")){
                    fragment.otpLayout.setErrorEnabled(true);
                    fragment.otpLayout.setError(fragment.C(R.string.invalid_otp));
                }else {
                    fragment.verifyOtp();
                }
            }
        });
        fragment.otpCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.activeDialog.dismiss();
            }
        });


    }

    public static void showPasswordDialog(final ForgotPasswordFragment fragment){
        LayoutInflater inflater = LayoutInflater.from(fragment.h());
        View view = inflater.inflate(R.layout.password_dialog_layout, null);
        fragment.passwordLayout =  view.findViewById(R.id.textInputLayout_password);
        fragment.passwordInput =  view.findViewById(R.id.textInputEditText_password);
        fragment.passwordCancelButton =  view.findViewById(R.id.btn_password_cancel);
        fragment.passwordSubmitButton = view.findViewById(R.id.btn_password_submit);

        fragment.activeDialog = AppUtils.createDialog(new AlertDialog.Builder(fragment.h()),view,false);

        fragment.activeDialog.show();

        fragment.passwordSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        fragment.passwordCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.activeDialog.dismiss();
            }
        });


    }

    public void verifyOtp() {
        final ProgressDialog loader = ProgressDialog.show(m(), null, null, true);
        loader.setContentView(R.layout.custom_loader);
        ImageView customLoader = (ImageView) AppUtils.findDialogView(0, loader.getWindow(), loader, R.id.gif_img_custom_loader);
        c.d.a.b_2.c(m())
                .g(this)
                .m(R.drawable.asclate_mini)
                .u(customLoader);

        c.b.b.o request = new c.b.b.w.g_2(0, AppUtils.joinBuilder("https://api.payments.example/api/Otpcheck.aspx?ClientIDs=", "CLIENT_ID", "&mobileno=").append(phoneNumber).append("&otp=").append(otpCode).toString(), null, new c.b.b.q.b_2() {
            @Override
            public void a(Object response) {
                JSONArray array = (JSONArray) response;
                String statusMessage = "";
                loader.dismiss();
                try {
                    JSONObject object = array.getJSONObject(0);

                    if (!object.getString("Status").equalsIgnoreCase("")) {
                        otpStatus = object.getString("Status");
                    }
                    if (otpStatus.equalsIgnoreCase("True")){

                        activeDialog.dismiss();
                        showPasswordDialog(ForgotPasswordFragment.this);
                    } else if (otpStatus.equalsIgnoreCase("False")) {
                        if (!object.getString("Message").equalsIgnoreCase("")){
                            statusMessage = object.getString("Message");
                        }
                        ApiHelper.showErrorPopup(h(),statusMessage);
                    }else {
                        Toast.makeText(h(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new c.b.b.q.a_2() {
            @Override
            public void a(c.b.b.u error) {
                Toast.makeText(h(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

        c.b.b.p mRequestQueue = c.a.a.d_2.h(h());
        request.m = new c.b.b.f_2(60000, 1, 1.0f);
        mRequestQueue.a(request);
    }

    @Override
    public void P() {
        // same as the superclass implementation
        E = true;

    }

    @Override
    public void K(Context context) {

        super.K(context);

    }

    @Override
    public void S() {
        // same as the superclass implementation
        E = true;

    }

    @Override
    public void U() {
        // same as the superclass implementation
        E = true;

    }


}
