/*
 * Volley error callback for the state-list request that shows a short toast through the owning
 * RegisterMemberFragment's context.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class StateListErrorListener implements Response.ErrorListener {
    public final RegisterMemberFragment owner;

    public StateListErrorListener(RegisterMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(owner.getContext(), "**State_list_method**", Toast.LENGTH_SHORT).show();
    }
}
