/*
 * Volley error callback that, on any failed request, closes the owning fragment's progress dialog
 * and shows a short toast with a fixed label.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddTokenErrorListener implements Response.ErrorListener {

    public final PanCardUtiFragment owner;

    public AddTokenErrorListener(PanCardUtiFragment tokenFragment) {
        this.owner=tokenFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        Toast.makeText(owner.getContext(),"**Add_token_method**",Toast.LENGTH_SHORT).show();
    }
}
