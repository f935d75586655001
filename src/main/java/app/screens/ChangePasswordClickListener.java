package app.screens;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralatro.operamoney.R;

import app.operamoney.auth.ApiHelper;

public class ChangePasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordFragment fragment;

    public ChangePasswordClickListener(ForgotPasswordFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void onClick(View view) {

            fragment.lastMessage = fragment.passwordInput.getText().toString();

        if (fragment.lastMessage.equals(""))
        {
            fragment.passwordLayout.setError("Enter New Password");

        }
        else {
            if (ApiHelper.isOnline(fragment.getActivity()))
            {
                final ProgressDialog progressDialog = ProgressDialog.show(fragment.getContext(), null, null, true);
                progressDialog.setContentView(R.layout.custom_loader);
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                ImageView loader = progressDialog.findViewById(R.id.gif_img_custom_loader);
                c.d.a.b_2.c(fragment.getContext()).g(fragment).m(R.drawable.asclate_mini).u(loader);

                String requestUrl = "https://paygate.example/api/Newpassword.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&mobileno="
                        + fragment.phoneNumber + "&newpassword=" + fragment.lastMessage;
                c.b.b.o req = new c.b.b.w.g_2(0, requestUrl, null,
                        new NewPasswordResponseListener(fragment, progressDialog), new NewPasswordErrorListener(fragment));
                c.b.b.p rQueue = c.a.a.d_2.h(fragment.getActivity());
                int time = 60000;
                c.b.b.f_2 mRetryPolicy = new c.b.b.f_2(time, 1, 1.0F);
                req.m = mRetryPolicy;
                rQueue.a(req);
            }
            else {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
