package app.screens;

import android.widget.Toast;

public class BankListErrorListener implements c.b.b.q.a_2 {

    public final BankListFragment fragment;

    public BankListErrorListener(BankListFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void a(c.b.b.u volleyError) {

        Toast.makeText(
                        fragment.getContext(),
                        "**Get_From_bank_list**",
                        Toast.LENGTH_SHORT)
                .show();

    }

}
