package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dralatro.operamoney.R;

/** Help & Support: the contacts could not be loaded. */
public class SupportErrorListener implements Response.ErrorListener {

    public final ContactsSaveFragment fragment;
    public final ProgressDialog dialog;

    public SupportErrorListener(ContactsSaveFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        Toast.makeText(fragment.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
    }
}
