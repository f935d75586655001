package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.R;

/** Forgot password, last step: the new password could not be sent. */
public class NewPasswordErrorListener implements Response.ErrorListener {

    public final ForgotPasswordFragment fragment;

    public NewPasswordErrorListener(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
