package app.screens;

import android.widget.Toast;

public class MemberListErrorListener2 implements c.b.b.q.a_2 {
    public final MemberListFragment fragment;

    public MemberListErrorListener2(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText(fragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show();
    }
}
