package app.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;
import app.util.AppUtils;

/** Check-token button of PanCardUtiFragment: asks the status of the token number typed and shows it. */
public class CheckTokenSubmitListener implements View.OnClickListener, Response.Listener<String>, Response.ErrorListener {
    public final PanCardUtiFragment fragment;

    public CheckTokenSubmitListener(PanCardUtiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkTokenNumber = AppUtils.textOf(fragment.checkTokenEdit);
        if (fragment.checkTokenNumber.equalsIgnoreCase("")) {
            fragment.checkTokenLayout.setError("Enter Token Number");
            fragment.checkTokenEdit.requestFocus();
        } else if (ApiHelper.isOnline(fragment.getActivity())) {
            fragment.checkTokenLayout.setErrorEnabled(false);
            fragment.progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
            fragment.progressDialog.setContentView(R.layout.custom_loader);
            AppUtils.setWindowBackgroundColor(Color.TRANSPARENT, fragment.progressDialog.getWindow());
            ImageView mImageView = fragment.progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(fragment).load(R.drawable.asclate_mini).into(mImageView);
            Request<String> stringRequest = new StringRequest(Request.Method.GET,
                    "https://paysite.example/api/checktokenstatusapi.aspx?member_id=" + ApiHelper.memberId
                            + "&token_no=" + Uri.encode(fragment.checkTokenNumber), this, this);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            RequestQueueProvider.getRequestQueue(fragment.getContext()).add(stringRequest);
        } else
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            JSONObject obj = new JSONArray(response).getJSONObject(0);
            if (obj.getString("Status").equalsIgnoreCase("True")) {
                fragment.dialog.dismiss();
                ApiHelper.showSuccessPopup(fragment.getActivity(), obj.getString("Message"));
            } else {
                ApiHelper.showErrorPopup(fragment.getActivity(), obj.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Check_token_method", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
