package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetailerFundRequestErrorListener implements Response.ErrorListener {


    public final MemberListFragment owner;

    public RetailerFundRequestErrorListener(MemberListFragment memberListFragment) {
        this.owner=memberListFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.getContext(),"**Get_Distributer_Retailer_Fund_Request_List**",Toast.LENGTH_SHORT).show();
    }
}
