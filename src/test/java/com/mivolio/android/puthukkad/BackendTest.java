package com.mivolio.android.puthukkad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubBackend;

import com.mivolio.android.puthukkad.util.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the back-end replacement from stubs/ once on a free loopback port and points the app at
 * it; waitFor runs the main looper until the app's background requests have come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected static StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = StubBackend.start();
        }
        Constants.baseUrl = backend.baseUrl();
    }

    /**
     * Runs posted work on the main looper, moving its clock on with real time, until the condition
     * holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }
}
