package app.screens;

public class ProgressErrorListener implements c.b.b.q.a_2 {
    public final DthHistoryFragment fragment;

    public ProgressErrorListener(DthHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        fragment.loaderDialog.dismiss();
    }
}
