/*
 * Volley error callback for the owning distributor fragment: on any failure it dismisses that
 * fragment's loaderDialog and shows a short toast with a fixed label.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FundRequestListErrorListener implements Response.ErrorListener {


    public final DistributorFundRequestFragment owner;

    public FundRequestListErrorListener(DistributorFundRequestFragment distributorFundRequestFragment) {
        this.owner=distributorFundRequestFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loaderDialog.dismiss();
        Toast.makeText(owner.getContext(),"**Get_My_Fund_Request_List_Distributer**",Toast.LENGTH_SHORT).show();
    }
}
