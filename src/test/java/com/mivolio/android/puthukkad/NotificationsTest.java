/*
 * Drives the app's notification features through Robolectric against the server that BackendTest
 * exposes as backend. It covers the paged notification list, push messages handled by
 * MyFirebaseMessagingService, device registration by MyFirebaseInstanceIDService, and Home's slide
 * and ad pagers. Each test builds an activity or service, reads the Intent it started through
 * shadowOf, and builds the next activity from that Intent, so one screen's output becomes the next
 * screen's input. The helper push is shared by the push test; homePager is shared by the slide and
 * banner tests and leaves the Home it built in the home field, which those tests read after
 * calling it.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.fragment.AllNotificationFragment;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.provider.FirebaseInitProvider;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.ImageFullViewActivity;
import com.mivolio.android.puthukkad.activity.MainActivity;
import com.mivolio.android.puthukkad.activity.NotificationDetailActivity;
import com.mivolio.android.puthukkad.activity.SliderVideoActivity;
import com.mivolio.android.puthukkad.fcm.MyFirebaseInstanceIDService;
import com.mivolio.android.puthukkad.fcm.MyFirebaseMessagingService;
import com.mivolio.android.puthukkad.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

/** Notifications list, push messages, device registration, and the Home slides and ads. */
public class NotificationsTest extends BackendTest {

    @Test
    public void notificationListShowsTheServersRowsPageByPageAndOpensOne() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToItem(R.id.action_notification);
        // A one-element array lets the lambda passed to waitFor store the found view, since a
        // lambda can only capture effectively final locals.
        final RecyclerView[] list = new RecyclerView[1];
        // The check holds only once the list exists, has at least 10 rows and has a laid-out view
        // holder for row 0, so the scroll below acts on a filled list.
        waitFor(() -> (list[0] = home.findViewById(R.id.recycler_notification_list)) != null
                && list[0].getAdapter().getItemCount() >= 10 && list[0].findViewHolderForAdapterPosition(0) != null);
        // Scrolling to the tenth row (index 9) reaches the end of the first page; the count must
        // then become exactly 12, so the second page adds 2 rows and no row is added twice.
        list[0].scrollToPosition(9);
        waitFor(() -> list[0].getAdapter().getItemCount() == 12);
        // Scrolling away may have recycled row 0, and the click needs a bound view holder, so the
        // test scrolls back and waits for it again.
        list[0].scrollToPosition(0);
        waitFor(() -> list[0].findViewHolderForAdapterPosition(0) != null);

        list[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the Intent; the test builds NotificationDetailActivity from it,
        // so the detail screen gets exactly the extras the row put in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        assertEquals("Notification 1", detail.getSupportActionBar().getTitle().toString());
        assertEquals("Message of notification 1.", ((TextView) detail.findViewById(R.id.tv_notification)).getText().toString());
    }

    /**
     * Delivers one message to the messaging service and returns the single notification it posts.
     * cancelAll first clears what an earlier call posted, so the count of 1 refers to this message
     * alone; if the service posts none or two, the size never equals 1.
     */
    private static Notification push(Intent message) throws Exception {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        final ShadowNotificationManager posted = shadowOf(manager);
        // The action is the one Firebase Cloud Messaging events carry; startCommand(0, 1) passes
        // flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message.setAction("com.google.firebase.MESSAGING_EVENT"))
                .create().startCommand(0, 1);
        waitFor(() -> posted.size() == 1);
        return posted.getAllNotifications().get(0);
    }

    /**
     * The title's "\n" markers become line breaks; type "010" shows the message's picture; a
     * message with neither title nor type still shows, with no text.
     */
    @Test
    public void pushMessagePostsANotificationWhoseTapOpensHomesNotifications() throws Exception {
        // In Java source "\\n" is the two characters backslash and n, while the expected "\n"
        // below is a single newline character.
        Notification shown = push(new Intent().putExtra("title", "Water supply\\nTomorrow").putExtra("notifytype", "005"));
        assertEquals("Water supply\nTomorrow", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Type 005 is not the picture type, so no big picture is attached.
        assertNull(shown.extras.get(Notification.EXTRA_PICTURE));

        // The content intent is unwrapped to the Intent it holds and used to start the splash
        // screen, as a tap on the notification would.
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        Intent forwarded = shadowOf(splash).getNextStartedActivity();
        // The splash passes the notify type on under EXTRA_FORWARD_ID, and Home built from that
        // Intent opens on the notifications fragment.
        assertEquals("005", forwarded.getStringExtra(AppConstants.EXTRA_FORWARD_ID));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, forwarded).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AllNotificationFragment);

        // The image URL is on the test server, so EXTRA_PICTURE is set only if that image was
        // fetched and decoded before the notification was posted.
        Notification picture = push(new Intent().putExtra("title", "Photo").putExtra("notifytype", "010")
                .putExtra("image-url", backend.baseUrl() + "uploads/photo.png"));
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));

        // With only an id, the text is expected to be the empty string, not null, so the toString
        // call does not throw.
        Notification bare = push(new Intent().putExtra("id", "42"));
        assertEquals("", bare.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** The token made at the app's start is posted once; a refresh with the same token is skipped. */
    @Test
    public void tokenRefreshRegistersTheDeviceOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID lets the test check the uniqueid the app sends.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Setting up FirebaseInitProvider starts Firebase, and the service Intent it starts is
        // taken and replayed into MyFirebaseInstanceIDService.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Intent refresh = shadowOf(app).getNextStartedService();
        // Devices stored before this test are counted so that the checks do not depend on earlier
        // tests.
        final int before = backend.devices().size();
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitFor(() -> backend.devices().size() == before + 1);
        // The new record sits at index before; for example, with 3 devices already stored it is
        // devices().get(3).
        Map<String, String> device = backend.devices().get(before);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device.get("deviceid"));
        assertEquals("a1b2c3d4", device.get("uniqueid"));

        // A second start with the same token, start id 2: no request is expected, so there is
        // nothing to wait for, and the sleep gives any request that is sent time to arrive before
        // the count is checked.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 2);
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(before + 1, backend.devices().size());
    }

    /**
     * Set by homePager and read by the tests that call it.
     */
    private HomeActivity home;

    /**
     * Builds Home and clears its first started Intent. It returns the pager with the given id once
     * its adapter holds exactly count pages and more than one page view exists, so getChildAt(1)
     * returns a page.
     */
    private ViewPager homePager(int id, final int count) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // Home's permission request, left unanswered
        final ViewPager pager = home.findViewById(id);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count && pager.getChildCount() > 1);
        return pager;
    }

    @Test
    public void slidesOpenTheirPictureOrVideo() throws Exception {
        // The server sends three slides: page 0 is a picture slide and page 1 a video slide.
        ViewPager slides = homePager(R.id.pager, 3);
        slides.getChildAt(0).findViewById(R.id.relative_slider_parent).performClick();
        Intent picture = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "uploads/slide1.png", picture.getStringExtra(AppConstants.EXTRA_IMAGE_URL));

        slides.getChildAt(1).findViewById(R.id.relative_slider_parent).performClick();
        // The video activity is built from the Intent the click started; the player's first child
        // is expected to be a TextView showing the slide's video id.
        SliderVideoActivity video = Robolectric.buildActivity(SliderVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        YouTubePlayerView player = video.findViewById(R.id.youtube_view);
        assertEquals("stubvideo01", ((TextView) player.getChildAt(0)).getText().toString());
    }

    /** The banner opens its link; a banner without a link does nothing. */
    @Test
    public void bannerOpensItsLink() throws Exception {
        ViewPager ads = homePager(R.id.pager_advertisement, 2);
        ads.getChildAt(0).findViewById(R.id.iv_ad_slider).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(backend.baseUrl() + "uploads/page.html"), link.getData());

        // The second ad has no link, so its click must start nothing, and getNextStartedActivity
        // returns null.
        ads.getChildAt(1).findViewById(R.id.iv_ad_slider).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
