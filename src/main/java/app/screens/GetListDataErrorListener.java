/*
 * Shows a fixed short toast in the list-data fragment's context when its list request fails; the
 * error itself is not examined.
 */
package app.screens;

import android.widget.Toast;

public class GetListDataErrorListener implements com.android.volley.Response.ErrorListener {
    public final ListDataFragment fragment;

    public GetListDataErrorListener(ListDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(fragment.getContext(), "**getListData**", Toast.LENGTH_SHORT).show();
    }
}
