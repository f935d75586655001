/*
 * Handles the tap that submits a password change. It reads the three password fields into the
 * fragment's public string fields and validates them in a fixed order. When they pass, it builds a
 * POST request with both passwords percent-encoded in the query string. The request goes onto the
 * shared Volley queue while a loader dialog shows, and that dialog is handed, with the fragment,
 * to the success and error listeners. Connectivity is checked before validation and again before
 * sending.
 */
package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

public class ChangePasswordClickListener implements View.OnClickListener {

    public final PasswordFragment fragment;

    public ChangePasswordClickListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // When offline nothing is read or validated; only the offline toast in the else branch
        // appears.
        if (ApiHelper.isOnline(fragment.getActivity())) {
            fragment.currentPassword = fragment.currentPasswordInput.getText().toString();
            fragment.newPassword = fragment.newPasswordInput.getText().toString();
            fragment.confirmPassword = fragment.confirmPasswordInput.getText().toString();
            // Checks run current, new, confirm, then match, and stop at the first failure; each
            // failing branch sets one error and disables the other two, so only one message shows
            // at a time. Only a truly empty field fails here, so an entry of spaces passes.
            if (fragment.currentPassword.equalsIgnoreCase("")) {
                fragment.currentPasswordLayout.setError("Enter Current Password");
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordLayout.setErrorEnabled(false);
                fragment.currentPasswordInput.requestFocus();
            } else if (fragment.newPassword.equalsIgnoreCase("")) {
                fragment.newPasswordLayout.setError("Enter New Password");
                fragment.currentPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordInput.requestFocus();
            } else if (fragment.confirmPassword.equalsIgnoreCase("")) {
                fragment.confirmPasswordLayout.setError("Re-Enter New Password");
                fragment.currentPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordInput.requestFocus();
            } else if (fragment.confirmPassword.equals(fragment.newPassword)) {
                fragment.currentPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordLayout.setErrorEnabled(false);
                String oldPass = fragment.currentPassword;
                String newPass = fragment.newPassword;
                changePassword(oldPass, newPass);
            } else {
                fragment.confirmPasswordLayout.setError("Password Not Match");
                fragment.currentPasswordLayout.setErrorEnabled(false);
                fragment.newPasswordLayout.setErrorEnabled(false);
                fragment.confirmPasswordInput.requestFocus();
            }
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    private void changePassword(String oldPass, String newPass) {
        if (ApiHelper.isOnline(fragment.getActivity())) {
            // The loader is indeterminate and stays up until something dismisses it; it is passed
            // to both listeners below.
            ProgressDialog progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            // transparent window behind the loader animation
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView progress_img_custom_loader = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(fragment).load(R.drawable.asclate_mini).into(progress_img_custom_loader);
            StringBuilder url = new StringBuilder("https://walletservice.example/api/changepasswodapi.aspx?Member_id=");
            // Uri.encode percent-encodes reserved characters, so a password like a&b=c becomes
            // a%26b%3Dc and cannot split into extra query parameters.
            url.append(ApiHelper.memberId).append("&Old_Password=").append(Uri.encode(oldPass))
                    .append("&New_Password=").append(Uri.encode(newPass));
            String URL = url.toString();
            Response.Listener<String> listener = new ChangePassListener(fragment, progressDialog);
            Response.ErrorListener errorListener = new ChangePasswordErrorListener(fragment, progressDialog);
            Request<String> request = new StringRequest(Request.Method.POST, URL, listener, errorListener);
            RequestQueue requestQueue = RequestQueueProvider.getRequestQueue(fragment.getActivity());
            // Sixty-second socket timeout with one retry; Volley grows the timeout by the backoff
            // multiplier before that retry.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
