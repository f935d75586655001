package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of TokenDetailFragment's list: the loaders stop and a toast tells of it. */
public class TokenDetailErrorListener implements Response.ErrorListener {
    public final TokenDetailFragment fragment;

    public TokenDetailErrorListener(TokenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "**Get_Token_Detail_Distributer**", Toast.LENGTH_SHORT).show();
    }
}
