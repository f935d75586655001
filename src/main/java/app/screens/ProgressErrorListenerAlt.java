package app.screens;

public class ProgressErrorListenerAlt implements c.b.b.q.a_2 {
    public final MoneyTransferHistoryFragment fragment;

    public ProgressErrorListenerAlt(MoneyTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.u error) {
        fragment.loaderDialog.dismiss();
    }
}
