package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of DeactiveMemberFragment's list: the loaders stop and a toast tells of it. */
public class DeactiveMemberErrorListener implements Response.ErrorListener {
    public final DeactiveMemberFragment fragment;

    public DeactiveMemberErrorListener(DeactiveMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefresh.setRefreshing(false);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        Toast.makeText(fragment.getContext(), "**Get_Distributer_Deactive_Member_List**", Toast.LENGTH_SHORT).show();
    }
}
