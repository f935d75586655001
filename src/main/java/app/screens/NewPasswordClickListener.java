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
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.dralatro.operamoney.R;

import app.network.RequestQueueProvider;
import app.operamoney.auth.ApiHelper;

public class NewPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordFragment fragment;

    public NewPasswordClickListener(ForgotPasswordFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

            fragment.newPassword = fragment.passwordInput.getText().toString();

        if (fragment.newPassword.equals(""))
        {
            fragment.passwordLayout.setError("Enter New Password");

        }
        else {
            if (ApiHelper.isOnline(fragment.getActivity()))
            {
                final ProgressDialog progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ImageView loader = progressDialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(fragment).load(R.drawable.asclate_mini).into(loader);

                String requestUrl = "https://paygate.example/api/Newpassword.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&mobileno="
                        + fragment.phoneNumber + "&newpassword=" + Uri.encode(fragment.newPassword);
                Request req = new JsonArrayRequest(Request.Method.GET, requestUrl, null,
                        new NewPasswordResponseListener(fragment, progressDialog), new NewPasswordErrorListener(fragment, progressDialog));
                RequestQueue rQueue = RequestQueueProvider.getRequestQueue(fragment.getActivity());
                int time = 60000;
                DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(time, 1, 1.0F);
                req.setRetryPolicy(mRetryPolicy);
                rQueue.add(req);
            }
            else {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
