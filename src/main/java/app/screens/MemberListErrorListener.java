package app.screens;

import android.widget.Toast;

public class MemberListErrorListener implements c.b.b.q.a_2 {

    public final TokenDetailFragment fragment;

    public MemberListErrorListener(TokenDetailFragment fragment1)
    {
        this.fragment = fragment1;
    }

    @Override
    public void a(c.b.b.u volleyError) {

        Toast.makeText(fragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show();

    }
}
