package com.dralatro.operamoney;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.ApiServer;

/** Starts the stand-in API server for each test and points the app's requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("api.server");
    }

    /** The newest record of one of the server's lists. */
    protected org.json.JSONObject last(String list) throws Exception {
        return server.list(list).getJSONObject(server.list(list).length() - 1);
    }

    /** Fails unless a request came to the path, or when such a request's URL carried the text (a password goes in the body). */
    protected void assertNotInUrls(String path, String text) {
        boolean came = false;
        for (String request : server.requests) {
            if (request.toLowerCase().contains(path.toLowerCase())) {
                came = true;
                org.junit.Assert.assertFalse(request, request.contains(text));
            }
        }
        org.junit.Assert.assertTrue("no request to " + path, came);
    }

    /** How many records the seed gives one of the server's lists (a refused request adds none). */
    protected int seeded(String list) throws Exception {
        String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/standin/seed.json")), "UTF-8");
        org.json.JSONArray records = new org.json.JSONObject(seed).optJSONArray(list);
        return records == null ? 0 : records.length();
    }

    /** Waits until Picasso sets the picture on the view (its dispatcher answers in batches 200 ms apart, on the looper clock). */
    protected void waitForPicture(android.widget.ImageView view) throws InterruptedException {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return view.getDrawable() != null;
        });
    }

    /** Runs the main looper until the condition holds (Volley answers on it), for at most ten seconds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
