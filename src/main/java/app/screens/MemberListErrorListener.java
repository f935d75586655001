/*
 * Shows a short toast with fixed text in the TokenDetailFragment's context when the member-list
 * request fails; the error object is ignored.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MemberListErrorListener implements Response.ErrorListener {

    public final TokenDetailFragment fragment;

    public MemberListErrorListener(TokenDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Toast.makeText(fragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show();

    }
}
