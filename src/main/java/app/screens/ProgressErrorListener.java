package app.screens;

public class ProgressErrorListener implements com.android.volley.Response.ErrorListener {
    public final DthHistoryFragment fragment;

    public ProgressErrorListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.loaderDialog.dismiss();
    }
}
