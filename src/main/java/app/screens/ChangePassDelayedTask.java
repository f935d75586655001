package app.screens;

/** Runs two seconds after a password change succeeded. */
public class ChangePassDelayedTask implements Runnable {

    public final ChangePassListener listener;

    public ChangePassDelayedTask(ChangePassListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.passwordChanged();
    }
}
