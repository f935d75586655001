package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DthOperatorListErrorListener implements Response.ErrorListener {

    public final DthRechargeFragment fragment;

    public DthOperatorListErrorListener(DthRechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.context, "**Dth_Operator_list**", Toast.LENGTH_SHORT).show();
    }
}
