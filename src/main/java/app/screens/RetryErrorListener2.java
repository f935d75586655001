package app.screens;

import android.app.ProgressDialog;
import android.widget.Toast;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetryErrorListener2 implements Response.ErrorListener {
    public final BillPayFragment parent;

    public final ProgressDialog progressDialog;

    public RetryErrorListener2(BillPayFragment partent, ProgressDialog progressDialog) {
        this.parent = partent;
        this.progressDialog = progressDialog;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        Toast.makeText(parent.getContext(), "Please Try Again...", Toast.LENGTH_SHORT).show();
    }
}
