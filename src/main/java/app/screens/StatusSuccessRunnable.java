package app.screens;

/** Runs two seconds after a password change succeeded. */
public class StatusSuccessRunnable implements Runnable {

    public final StatusResponseListener listener;

    public StatusSuccessRunnable(StatusResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.passwordChanged();
    }
}
