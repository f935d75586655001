package app.screens;

import android.widget.Toast;

public class RetailerFundRequestErrorListener implements c.b.b.q.a_2 {


    public final MemberListFragment owner;

    public RetailerFundRequestErrorListener(MemberListFragment memberListFragment) {
        this.owner=memberListFragment;
    }

    @Override
    public void a(c.b.b.u error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.m(),"**Get_Distributer_Retailer_Fund_Request_List**",Toast.LENGTH_SHORT).show();
    }
}
