package app.screens;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.operamoney.auth.ApiHelper;

public class ChangePassListener implements c.b.b.q.b_2 {

    public final ChangePassFragment fragment;
    public final ProgressDialog dialog;

    public ChangePassListener(ChangePassFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void a(Object result) {
        String response = (String) result;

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


            if (status.equalsIgnoreCase("True")) {
                ApiHelper.showSuccessPopup(fragment.h(), message);

                final Handler handler = new Handler();
                handler.postDelayed(new ChangePassDelayedTask(this), 2000);
            } else {
                ApiHelper.showErrorPopup(fragment.h(), message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.m(), "changePass_method", Toast.LENGTH_SHORT).show();
        }
    }
}
