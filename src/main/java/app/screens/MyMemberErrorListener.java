package app.screens;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Error of MyMemberFragment's member list: the loaders stop and a toast tells of it. */
public class MyMemberErrorListener implements Response.ErrorListener {
    public final MyMemberFragment fragment;

    public MyMemberErrorListener(MyMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getContext(), "**Get_Distributer_My_Member_List**", Toast.LENGTH_SHORT).show();
    }
}
