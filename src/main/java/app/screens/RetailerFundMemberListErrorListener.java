/*
 * Volley error callback for a retailer fund request fragment's member list call: a failure shows a
 * short toast with a fixed label and changes no other state.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RetailerFundMemberListErrorListener implements Response.ErrorListener {
    public final RetailerFundRequestFragment fragment;

    public RetailerFundMemberListErrorListener(RetailerFundRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getContext(), "**Get_member_list**", Toast.LENGTH_SHORT).show();
    }
}
