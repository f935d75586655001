/*
 * Runs a password reset in three dialog-driven steps. Submitting a phone number sends it to the
 * server; a Status of "True" opens the code dialog, whose button calls verifyOtp with the stored
 * phoneNumber and otpCode. A "True" answer there closes that dialog and opens the new-password
 * dialog, whose submit is handled by NewPasswordClickListener. The two static dialog builders
 * store their views and the shown dialog in the fragment's public fields, so activeDialog refers
 * to whichever dialog was opened last. otpStatus is a single field written by both requests, and a
 * failing step shows either the server's Message in a popup or a generic toast.
 */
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.util.AppUtils;

public class ForgotPasswordFragment extends Fragment {


    /**
     * Set by the two dialog builders, not by onCreateView, so each stays null until its dialog has
     * been opened.
     */
    public TextInputLayout phoneLayout,otpLayout,passwordLayout;
    public TextInputEditText phoneInput,otpInput,passwordInput;
    public Button submitButton,otpProcessButton,otpCancelButton,passwordCancelButton,passwordSubmitButton;
    /**
     * The dialog opened last; the cancel buttons and verifyOtp dismiss it through this field.
     */
    public AlertDialog activeDialog;

    /**
     * phoneNumber and otpCode are written by the click handlers and read by verifyOtp when it
     * builds its URL; otpStatus keeps the last non-empty Status from either request.
     */
    public String phoneNumber = "",otpStatus = "",otpCode = "",newPassword = "",lastToken = "",lastPhone = "";

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        phoneLayout = view.findViewById(R.id.textInputLayout_3);
        phoneInput = view.findViewById(R.id.textInputEditText_3);
        TextView headerText = view.findViewById(R.id.txt_header_3);
        submitButton = view.findViewById(R.id.btn_forgot_pass_3);

        // When the caller passes a "Phone" argument, the number is shown greyed and locked, so the
        // reset runs for that number only; without arguments the user types it.
        if (this.getArguments() != null) {
            phoneInput.setText(this.getArguments().getString("Phone"));
            phoneInput.setTextColor(Color.parseColor("#546e7a"));
            phoneInput.setEnabled(false);
            phoneInput.setFocusable(false);

        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = phoneInput.getText().toString();
                // Only emptiness is checked; any other text is sent as typed.
                if (phoneNumber.equals("")) {
                    phoneLayout.setError("Invalid Phone Number");
                }else {

                    if (ApiHelper.isOnline(getActivity())) {

                            // A blocking loader covers the request, and every response and error
                            // path below dismisses it first.
                            final ProgressDialog loader = ProgressDialog.show(getContext(), null, null, true);
                            loader.setContentView(R.layout.custom_loader);
                            ImageView customLoader = (ImageView) AppUtils.findDialogView(Color.TRANSPARENT, loader.getWindow(), loader, R.id.gif_img_custom_loader);
                            Glide
                                    .with(ForgotPasswordFragment.this)
                                    .load(R.drawable.asclate_mini)
                                    .into(customLoader);

                            // A GET with no body: AppUtils.joinBuilder adds the client id, and the
                            // number is appended without encoding. The reply must be a JSON array
                            // whose first object holds Status and Message.
                            Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, AppUtils.joinBuilder("https://api.payments.example/api/Forgetpassword.aspx?ClientIDs=", "CLIENT_ID", "&mobileno=").append(phoneNumber).toString(), null, new Response.Listener<JSONArray>() {
                                @Override
                                public void onResponse(JSONArray response) {
                                    loader.dismiss();
                                    try {
                                        // An empty array or a missing key throws JSONException,
                                        // which is only printed, so after the loader closes the
                                        // user sees nothing more.
                                        JSONObject object = response.getJSONObject(0);

                                        // An empty Status leaves otpStatus as it was, so the
                                        // branch below then follows the stored value.
                                        if (!object.getString("Status").equalsIgnoreCase("")) {
                                            otpStatus = object.getString("Status");
                                        }
                                        // Compared ignoring case: "true" opens the code dialog,
                                        // "false" shows the server message, and any other value
                                        // shows a generic error toast.
                                        if (otpStatus.equalsIgnoreCase("True")){
                                            showOtpDialog(ForgotPasswordFragment.this);
                                        } else if (otpStatus.equalsIgnoreCase("False")) {
                                            String statusMessage = "";
                                            // An empty Message still opens the popup, with empty
                                            // text.
                                            if (!object.getString("Message").equalsIgnoreCase("")){
                                                statusMessage = object.getString("Message");
                                            }
                                            ApiHelper.showErrorPopup(getActivity(),statusMessage);
                                        }else {
                                            Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    loader.dismiss();
                                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            });

                            RequestQueue mRequestQueue = RequestQueueProvider.getRequestQueue(getActivity());
                            // Sets a 60 s timeout and keeps Volley's default retry count and
                            // backoff multiplier.
                            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            mRequestQueue.add(request);


                    }else {
                        Toast.makeText(getContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        return view;
    }

    /**
     * A static builder that inflates the code dialog, stores its views on the fragment and
     * replaces activeDialog before showing it. The fragment must be attached, because both the
     * inflater and the dialog builder take its activity.
     */
    public static void showOtpDialog(final ForgotPasswordFragment fragment){
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View view = inflater.inflate(R.layout.otp_dialog_layout, null);
        fragment.otpLayout =  view.findViewById(R.id.textInputLayout_otp);
        fragment.otpInput =  view.findViewById(R.id.textInputEditText_otp);
        fragment.otpProcessButton =  view.findViewById(R.id.btn_otp_process);
        fragment.otpCancelButton = view.findViewById(R.id.btn_otp_cancel);

        fragment.activeDialog = AppUtils.createDialog(new AlertDialog.Builder(fragment.getActivity()),view,false);

        fragment.activeDialog.show();

        // Turns the code error off on any edit, so a shown error lasts only until the next
        // keystroke.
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
                // The code is kept on the fragment because verifyOtp reads it from that field, not
                // from a parameter.
                fragment.otpCode = fragment.otpInput.getText().toString();
                if (fragment.otpCode.equals("")){
                    fragment.otpLayout.setErrorEnabled(true);
                    fragment.otpLayout.setError(fragment.getString(R.string.invalid_otp));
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

    /**
     * Follows the same pattern as the code dialog: its views go into the fragment's fields, and
     * activeDialog now refers to this dialog. The submit button is handled by
     * NewPasswordClickListener, which is given the fragment.
     */
    public static void showPasswordDialog(final ForgotPasswordFragment fragment){
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View view = inflater.inflate(R.layout.password_dialog_layout, null);
        fragment.passwordLayout =  view.findViewById(R.id.textInputLayout_password);
        fragment.passwordInput =  view.findViewById(R.id.textInputEditText_password);
        fragment.passwordCancelButton =  view.findViewById(R.id.btn_password_cancel);
        fragment.passwordSubmitButton = view.findViewById(R.id.btn_password_submit);

        fragment.activeDialog = AppUtils.createDialog(new AlertDialog.Builder(fragment.getActivity()),view,false);

        fragment.activeDialog.show();

        fragment.passwordSubmitButton.setOnClickListener(new NewPasswordClickListener(fragment));
        fragment.passwordCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.activeDialog.dismiss();
            }
        });


    }

    /**
     * Sends phoneNumber and otpCode, both read from fields, so it only makes sense after a
     * successful first step and a non-empty code. Its response handling matches the first request,
     * except that success moves on to the password dialog.
     */
    public void verifyOtp() {
        final ProgressDialog loader = ProgressDialog.show(getContext(), null, null, true);
        loader.setContentView(R.layout.custom_loader);
        ImageView customLoader = (ImageView) AppUtils.findDialogView(Color.TRANSPARENT, loader.getWindow(), loader, R.id.gif_img_custom_loader);
        Glide
                .with(this)
                .load(R.drawable.asclate_mini)
                .into(customLoader);

        Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, AppUtils.joinBuilder("https://api.payments.example/api/Otpcheck.aspx?ClientIDs=", "CLIENT_ID", "&mobileno=").append(phoneNumber).append("&otp=").append(otpCode).toString(), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                String statusMessage = "";
                loader.dismiss();
                try {
                    JSONObject object = response.getJSONObject(0);

                    // otpStatus is still "True" from the first step when this runs, and only a
                    // non-empty Status replaces it.
                    if (!object.getString("Status").equalsIgnoreCase("")) {
                        otpStatus = object.getString("Status");
                    }
                    if (otpStatus.equalsIgnoreCase("True")){

                        // The dismiss has to come first: showPasswordDialog overwrites
                        // activeDialog, after which the code dialog can no longer be reached
                        // through that field.
                        activeDialog.dismiss();
                        showPasswordDialog(ForgotPasswordFragment.this);
                    } else if (otpStatus.equalsIgnoreCase("False")) {
                        if (!object.getString("Message").equalsIgnoreCase("")){
                            statusMessage = object.getString("Message");
                        }
                        ApiHelper.showErrorPopup(getActivity(),statusMessage);
                    }else {
                        Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loader.dismiss();
                Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        });

        RequestQueue mRequestQueue = RequestQueueProvider.getRequestQueue(getActivity());
        // Uses the same 60 s timeout with default retries as the first request.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    @Override
    public void onDetach() {
        // same as the superclass implementation
        super.onDetach();

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

    }

    @Override
    public void onPause() {
        // same as the superclass implementation
        super.onPause();

    }

    @Override
    public void onResume() {
        // same as the superclass implementation
        super.onResume();

    }


}
