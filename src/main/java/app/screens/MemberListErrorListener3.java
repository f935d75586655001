package app.screens;

import android.widget.Toast;

public class MemberListErrorListener3  implements c.b.b.q.a_2 {

    public final MemberListFragment2 memberFragment;

    public MemberListErrorListener3(MemberListFragment2 memberFragment) {
        this.memberFragment = memberFragment;
    }

    @Override
    public void a(c.b.b.u error) {
        Toast.makeText (memberFragment.m(), "**Get_member_list**", Toast.LENGTH_SHORT).show ();
    }
}
