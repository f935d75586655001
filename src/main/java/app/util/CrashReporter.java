package app.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class CrashReporter implements java.lang.Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public CrashReporter(Context context, Thread.UncaughtExceptionHandler handler) {

        defaultHandler = handler;
        this.context = context;
    }

    @Override
    public void uncaughtException(final Thread t, final Throwable e) {

        new Thread() {
            @Override
            public void run() {

                final StringWriter result = new StringWriter();
                final PrintWriter printWriter = new PrintWriter(result, true);
                e.printStackTrace(printWriter);
                final String stacktrace = result.getBuffer().toString();

                Log.d("com.razorpay.checkout", stacktrace);

                Logger.trackEvent(EventCode.ERROR_LOGGED, Logger.createProperties("uncaught", stacktrace));

                // Persist the pending events so they survive the crash
                synchronized (EventStore.savedEvents) {
                    JSONObject events = EventStore.savedEvents;
                    EventStore.prepareForSave(events);
                    PrefsStore.saveValue(context, "SavedEventsData", events.toString(), EventStore.prefsOption);
                }

            }
        }.start();

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
