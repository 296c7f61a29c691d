/*
 * Opens the notice, information, news and online-service lists from Home's drawer and follows a
 * row to its detail screen. From there it follows the share chooser, the full-size picture or the
 * web page. The `open` helper waits for the server's first page of 10 rows. The shared `home`
 * field ties it to `tapFirst`, so `open` runs first. For paging, each fragment logs the server's
 * answers under its own tag, and `responses` keeps the messages that begin with "{". This lets a
 * test count requests: the first page, the second page, then one "failed" answer after which no
 * further request may follow. It also checks that information and news ask again for missed rows
 * after a spell offline.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.ImageFullViewActivity;
import com.mivolio.android.puthukkad.activity.InformationDetailActivity;
import com.mivolio.android.puthukkad.activity.NewsDetailActivity;
import com.mivolio.android.puthukkad.activity.NoticeDetailActivity;
import com.mivolio.android.puthukkad.activity.OnlineServiceDetailActivity;
import com.mivolio.android.puthukkad.activity.OnlineWebViewActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.adapter.InformationAdapter;
import app.adapter.NewsAdapter;
import app.adapter.NoticeAdapter;
import app.model.EventRecord;
import app.model.Notice;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Notices, information, news and online services: drawer → list → detail, and the paging rule. */
public class NoticesTest extends BackendTest {
    /**
     * Set by open and used by tapFirst and the adapter factories; each test calls open before
     * them.
     */
    private HomeActivity home;

    /** Opens the section as the drawer does and waits for the server's first page. */
    private RecyclerView open(int drawerItem, final int listId) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToItem(drawerItem);
        // A lambda may only capture effectively final locals, so the list found inside the wait is
        // stored in a one-slot array.
        final RecyclerView[] list = new RecyclerView[1];
        // Ten rows is the server's first page, and row 0 must be laid out before it can be tapped.
        waitFor(() -> (list[0] = home.findViewById(listId)) != null && list[0].getAdapter().getItemCount() == 10
                && list[0].findViewHolderForAdapterPosition(0) != null);
        return list[0];
    }

    /** Taps row 0 and builds the detail screen it starts, checking the id it passes. */
    private <T extends Activity> T tapFirst(RecyclerView list, Class<T> detail, String id) {
        // Taps row 0 of the current layout, so the expected id is that of the first record.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(AppConstants.EXTRA_ID));
        return Robolectric.buildActivity(detail, intent).setup().get();
    }

    /**
     * Reads the shown text of the TextView with this id; the id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        // Detail text is filled after the server answers, so the test waits for the exact value.
        waitFor(() -> text.equals(text(activity, id)));
    }

    private static String sharedText(Activity activity) {
        // Share starts a chooser; the shared text is in the intent wrapped in the chooser's
        // EXTRA_INTENT.
        activity.findViewById(R.id.linear_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits for the header picture, taps it and returns the full-view screen it starts. */
    private static Intent tapPicture(final Activity activity) throws Exception {
        final ImageView header = activity.findViewById(R.id.iv_toolbar_img);
        // The test waits for both the loaded picture and a click listener before tapping the
        // header.
        waitFor(() -> header.getDrawable() != null && header.hasOnClickListeners());
        header.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void noticeListToDetailToFullPicture() throws Exception {
        RecyclerView list = open(R.id.drawer_item_one, R.id.recycler_notice_list);
        // The lambda builds a fresh two-row adapter from the two picture addresses it is given,
        // with an empty listener. The check then runs against this list and the row's picture
        // view.
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new NoticeAdapter(home, new ArrayList<>(Arrays.asList(
                new Notice("1001", "Slow", "02-06-2019", slow, null), new Notice("1002", "Photo", "02-06-2019", photo, null))), value -> { }),
                list, R.id.iv_notice);
        NoticeDetailActivity detail = tapFirst(list, NoticeDetailActivity.class, "1001");
        waitForText(detail, R.id.tv_title, "Notice 1");
        assertEquals("02-06-2019", text(detail, R.id.tv_created_date));
        WebView body = detail.findViewById(R.id.web_view_description);
        assertEquals("<p>Notice 1: details of this record.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);

        Intent full = tapPicture(detail);
        // The full-view screen gets the picture's address through EXTRA_IMAGE_URL.
        assertEquals(backend.baseUrl() + "uploads/photo.png", full.getStringExtra(AppConstants.EXTRA_IMAGE_URL));
        final ImageView picture = Robolectric.buildActivity(ImageFullViewActivity.class, full).setup().get()
                .findViewById(R.id.iv_full_view);
        // The full-view screen must end up with the picture loaded.
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void informationListToDetailAndShare() throws Exception {
        RecyclerView list = open(R.id.drawer_item_two, R.id.recycler_information_list);
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new InformationAdapter(home, new ArrayList<>(Arrays.asList(
                new EventRecord("2001", "Slow", "02-06-2019", slow, null), new EventRecord("2002", "Photo", "02-06-2019", photo, null))), value -> { }),
                list, R.id.iv_notice);
        InformationDetailActivity detail = tapFirst(list, InformationDetailActivity.class, "2001");
        waitForText(detail, R.id.tv_title, "Information 1");
        // The shown text is trimmed first, so surrounding whitespace does not affect the match.
        assertEquals("Information 1: details of this record.", text(detail, R.id.tv_description).trim());
        assertEquals("Information 1, <p>Information 1: details of this record.</p>", sharedText(detail));
    }

    @Test
    public void newsListToDetailShareAndPicture() throws Exception {
        RecyclerView list = open(R.id.drawer_item_ninteen, R.id.recycler_news);
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new NewsAdapter(home, new ArrayList<>(Arrays.asList(
                new EventRecord("3001", "Slow", "02-06-2019", slow, null), new EventRecord("3002", "Photo", "02-06-2019", photo, null))), value -> { }),
                list, R.id.iv_news);
        // The row title is checked against this exact escaped string; the shared text below begins
        // with the same string.
        assertEquals("\u0d35\u0d3e\u0d7c\u0d24\u0d4d\u0d24 1",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        NewsDetailActivity detail = tapFirst(list, NewsDetailActivity.class, "3001");
        // News detail is checked by its description rather than its title.
        waitForText(detail, R.id.tv_description, "News 1: details of this record.");
        assertEquals("\u0d35\u0d3e\u0d7c\u0d24\u0d4d\u0d24 1, News 1: details of this record.", sharedText(detail));
        assertEquals(backend.baseUrl() + "uploads/photo.png", tapPicture(detail).getStringExtra(AppConstants.EXTRA_IMAGE_URL));
    }

    @Test
    public void onlineServiceListToDetailToWebPage() throws Exception {
        RecyclerView list = open(R.id.drawer_item_three, R.id.recycler_online_service);
        OnlineServiceDetailActivity detail = tapFirst(list, OnlineServiceDetailActivity.class, "4001");
        waitForText(detail, R.id.tv_title, "Online service 1");
        detail.findViewById(R.id.linear_web_url).performClick();
        // The web-URL row starts the in-app web page screen, not an outside browser.
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(OnlineWebViewActivity.class.getName(), web.getComponent().getClassName());

        // The page screen is built from the started intent and must show the service title. It
        // must also load the service's page address from the server.
        OnlineWebViewActivity page = Robolectric.buildActivity(OnlineWebViewActivity.class, web).setup().get();
        assertEquals("Online service 1", text(page, R.id.titleTV));
        assertEquals(backend.baseUrl() + "uploads/page.html",
                shadowOf((WebView) page.findViewById(R.id.webViewSoftwareUpdate)).getLastLoadedUrl());
    }

    /** A notice or an information the server no longer has ("failed") leaves the detail screen empty. */
    @Test
    public void detailTheServerNoLongerHasStaysEmpty() throws Exception {
        // Id 99999 is sent to both detail screens, one after the other.
        for (Class<? extends Activity> screen : Arrays.asList(NoticeDetailActivity.class, InformationDetailActivity.class)) {
            Intent gone = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(AppConstants.EXTRA_ID, "99999");
            Activity detail = Robolectric.buildActivity(screen, gone).setup().get();
            final WebView body = detail.findViewById(R.id.web_view_description);
            // The description load shows that the answer was handled; only after it does the empty
            // title prove anything.
            waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
            assertEquals("", text(detail, R.id.tv_title));
        }
    }

    /**
     * Each list: reaching the last row asks for the rows after those shown (offset 10 brings rows 11
     * and 12, not a repeat), and once the server answers "no more" it asks no further.
     */
    @Test
    public void reachingTheLastRowLoadsTheNextRowsUntilTheServerHasNoMore() throws Exception {
        // Each pair is a drawer item and the id of the list it shows.
        int[][] lists = {{R.id.drawer_item_one, R.id.recycler_notice_list}, {R.id.drawer_item_two, R.id.recycler_information_list},
                {R.id.drawer_item_ninteen, R.id.recycler_news}, {R.id.drawer_item_three, R.id.recycler_online_service}};
        // The log tags match the lists by index.
        String[] tags = {"NoticeFragment", "InformationFragment", "NewsFragment", "OnlineServiceFragment"};
        for (int i = 0; i < lists.length; i++) {
            // Clearing the log makes responses count only this list's answers.
            ShadowLog.clear();
            final String tag = tags[i];
            final RecyclerView list = open(lists[i][0], lists[i][1]);
            // Row 9 is the last of the first page; showing it asks for offset 10, which brings the
            // two rows that make 12.
            list.scrollToPosition(9);
            waitFor(() -> list.getAdapter().getItemCount() == 12);
            list.scrollToPosition(11);
            // Three answers means the first page, the second page and the "failed" reply to the
            // request made at row 12.
            waitFor(() -> list.findViewHolderForAdapterPosition(11) != null && responses(tag).size() == 3);
            // The pause leaves time for any further, unwanted request; the wait that passes at
            // once gives waitFor one more pass after it.
            Thread.sleep(300);
            waitFor(() -> true);

            TextView last = list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_title);
            // The last row must end with " 12", so the second page held rows 11 and 12 and not a
            // repeat.
            assertTrue(last.getText().toString(), last.getText().toString().endsWith(" 12"));
            assertEquals(12, list.getAdapter().getItemCount());
            List<String> answers = responses(tag);
            // Still three answers after the pause, so nothing was asked after "failed".
            assertEquals(3, answers.size());
            assertTrue(answers.get(2), answers.get(2).contains("\"failed\""));
        }
    }

    /** Information and news: the rows the last row asks for while offline come once the network is back and it asks again. */
    @Test
    public void rowsAskedForOfflineComeOnceOnline() throws Exception {
        int[][] lists = {{R.id.drawer_item_two, R.id.recycler_information_list}, {R.id.drawer_item_ninteen, R.id.recycler_news}};
        for (int[] ids : lists) {
            final RecyclerView list = open(ids[0], ids[1]);
            // Goes offline and keeps the previous network info to restore later.
            NetworkInfo online = network(null);
            list.scrollToPosition(9);
            // Row 9 is drawn while offline, so its request for the next rows cannot succeed.
            waitFor(() -> list.findViewHolderForAdapterPosition(9) != null);
            network(online);
            // With the network back, rebinding the rows makes the last row ask again.
            list.getAdapter().notifyDataSetChanged();
            // Twelve rows shows that the retried request brought rows 11 and 12.
            waitFor(() -> list.getAdapter().getItemCount() == 12);
        }
    }

    /** The server answers the fragment logged as it received them. */
    private static List<String> responses(String tag) {
        // Keeps only messages that begin with "{", in log order; any other lines under the tag are
        // ignored.
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("{")) {
                answers.add(item.msg);
            }
        }
        return answers;
    }
}
