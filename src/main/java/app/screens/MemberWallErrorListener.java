/*
 * Handles a failed Volley request by showing a short toast in the context of the member fragment
 * passed to the constructor.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MemberWallErrorListener implements Response.ErrorListener {

    public final MyMemberFragment memberFragment;

    public MemberWallErrorListener(MyMemberFragment memberFragment) {
        this.memberFragment = memberFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError is not inspected, so every failure shows the same fixed message.
        Toast.makeText (memberFragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show ();
    }
}
