package app.screens;

public class ErrorDismissListener implements com.android.volley.Response.ErrorListener {

    public final DatePickerHost fragment;

    public ErrorDismissListener(DatePickerHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
