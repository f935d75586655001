package app.screens;

public class NoOpErrorListener implements c.b.b.q.a_2 {

    public NoOpErrorListener(ReceiptFragment receiptFragment) {
    }

    @Override
    public void a(c.b.b.u volleyError) {
    }
}
