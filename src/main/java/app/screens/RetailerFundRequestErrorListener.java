/*
 * Volley error callback for the owning retailer fragment: on any failure it dismisses that
 * fragment's loadingDialog and shows a short toast with a fixed label.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetailerFundRequestErrorListener implements Response.ErrorListener {


    public final RetailerFundRequestFragment owner;

    public RetailerFundRequestErrorListener(RetailerFundRequestFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.getContext(),"**Get_Distributer_Retailer_Fund_Request_List**",Toast.LENGTH_SHORT).show();
    }
}
