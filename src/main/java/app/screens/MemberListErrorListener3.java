package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MemberListErrorListener3  implements Response.ErrorListener {

    public final MyMemberFragment memberFragment;

    public MemberListErrorListener3(MyMemberFragment memberFragment) {
        this.memberFragment = memberFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText (memberFragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show ();
    }
}
