package app.screens;

import android.widget.Toast;

public class FundRequestListErrorListener implements c.b.b.q.a_2 {


    public final DistributorFundRequestFragment owner;

    public FundRequestListErrorListener(DistributorFundRequestFragment distributorFundRequestFragment) {
        this.owner=distributorFundRequestFragment;
    }

    @Override
    public void a(c.b.b.u error) {
        owner.loadingDialog.dismiss();
        Toast.makeText(owner.m(),"**Get_My_Fund_Request_List_Distributer**",Toast.LENGTH_SHORT).show();
    }
}
