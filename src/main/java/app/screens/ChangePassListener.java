/*
 * Handles the change-password result, a JSON array whose first element holds Status and Message.
 * When Status is "True" it shows a success popup and, two seconds later, runs
 * ChangePassDelayedTask. Otherwise it shows the message in an error popup. A body that cannot be
 * parsed produces a toast.
 */
package app.screens;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class ChangePassListener implements Response.Listener<String> {

    public final PasswordFragment fragment;
    public final ProgressDialog dialog;

    public ChangePassListener(PasswordFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        // The dialog is dismissed before parsing, so it closes no matter how the response turns
        // out.
        dialog.dismiss();
        try {
            JSONArray array = new JSONArray(response);

            JSONObject obj = array.getJSONObject(0);

            String status = "", message = "";

            if (!obj.getString("Status").equalsIgnoreCase("")) {
                status = obj.getString("Status");
            }

            if (!obj.getString("Message").equalsIgnoreCase("")) {
                message = obj.getString("Message");
            }


            // The match ignores case; an empty or missing-value status goes to the error popup.
            if (status.equalsIgnoreCase("True")) {
                ApiHelper.showSuccessPopup(fragment.getActivity(), message);

                // A Handler built without a looper posts to the current thread. Volley delivers
                // responses on the main thread, so the task runs there after 2000 ms.
                final Handler handler = new Handler();
                handler.postDelayed(new ChangePassDelayedTask(this), 2000);
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "changePass_method", Toast.LENGTH_SHORT).show();
        }
    }
}
