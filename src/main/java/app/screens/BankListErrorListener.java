/*
 * Reports a failed bank-list request by showing a short toast with fixed text in the fragment's
 * context; the VolleyError itself is never inspected or shown.
 */
package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BankListErrorListener implements Response.ErrorListener {

    public final BankListFragment fragment;

    public BankListErrorListener(BankListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

        Toast.makeText(
                        fragment.getContext(),
                        "**Get_From_bank_list**",
                        Toast.LENGTH_SHORT)
                .show();

    }

}
