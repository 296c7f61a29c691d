package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import backend.StubBackend;

import com.mivolio.android.puthukkad.util.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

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
     * Lets the requests a test started come back within that test: a result posted after it would
     * reach the next test through an app that no longer exists.
     */
    @After
    public void finishRequests() throws Exception {
        FutureTask<Void> afterTheLastRequest = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterTheLastRequest);
        afterTheLastRequest.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Sets the network the app sees (null: offline) and returns the one it saw before. */
    public static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /**
     * A row of the adapter made from (a picture not loaded yet, photo.png) is bound to photo.png,
     * then to the other picture and back before that one has come: meanwhile it shows no old
     * picture, and once the other picture has come it still shows photo.png (32 pixels wide).
     */
    @SuppressWarnings("unchecked")
    public static void assertRowShowsOnlyItsLastPicture(BiFunction<String, String, RecyclerView.Adapter> adapterOf,
                                                        ViewGroup parent, int imageId) throws Exception {
        String slow = backend.baseUrl() + "uploads/slide1.png?" + System.nanoTime();
        RecyclerView.Adapter adapter = adapterOf.apply(slow, backend.baseUrl() + "uploads/photo.png");
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        final ImageView image = row.itemView.findViewById(imageId);
        adapter.onBindViewHolder(row, 1);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        adapter.onBindViewHolder(row, 0);
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
        adapter.onBindViewHolder(row, 1);
        // Once a second request for the other picture is answered, the first one has been too.
        final ImageView other = new ImageView(parent.getContext());
        Picasso.with(parent.getContext()).load(slow).memoryPolicy(MemoryPolicy.NO_CACHE).into(other);
        waitFor(() -> other.getDrawable() != null);
        assertEquals(32, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
