package app.screens;

public class ErrorDismissListener implements c.b.b.q.a_2 {

    public final DatePickerHost fragment;

    public ErrorDismissListener(DatePickerHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        fragment.progressDialog.dismiss();
    }
}
