/*
 * Opens the document sections of Home the way a user would and checks what the test server
 * returns. The `section` helper builds Home and opens a drawer item; `last` scrolls a paged list
 * until both pages (10 rows, then 2) are shown; `tap` opens a row's detail screen. The shared
 * `home` field links these helpers, so `section` must run before the other two in each test.
 * Downloads are checked against the sample file under stubs/files, both through the detail screens
 * and directly through OkHttpService. That service must accept known ids, and must refuse unknown
 * ids and names that climb out of the Puthukkad folder.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.activity.BudgetDetailActivity;
import com.mivolio.android.puthukkad.activity.DevelopmentDetailActivity;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.OkHttpService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

/**
 * Development works, budgets and forms (paged lists, details, downloads), the panchayat profile,
 * its history and the services page, each opened as the drawer or a Home tile opens it.
 */
public class DocumentsTest extends BackendTest {
    /**
     * Set by section and read by last and tap, so each test must call section first.
     */
    private HomeActivity home;

    /**
     * Reads the shown text of the TextView with this id; the id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Zero keeps Home's default content. Any other value is opened through navigateToItem. Pending
     * fragment transactions are then run so the section's views can be found at once.
     */
    private HomeActivity section(int drawerItem) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (drawerItem != 0) home.navigateToItem(drawerItem);
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    /** Scrolls to the end until the second page has come: 12 rows; returns the last. */
    private View last(int listId) throws Exception {
        RecyclerView rows = home.findViewById(listId);
        // The condition scrolls on every pass, so each newly drawn last row can ask for the next
        // page. An empty adapter returns false first, because the scroll target would otherwise be
        // position -1. Twelve rows with position 11 laid out means both pages, 10 rows and then 2,
        // have arrived.
        waitFor(() -> {
            if (rows.getAdapter().getItemCount() == 0) return false;
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getAdapter().getItemCount() == 12 && rows.getLayoutManager().findViewByPosition(11) != null;
        });
        return rows.getLayoutManager().findViewByPosition(11);
    }

    /**
     * Clicks the row and checks that the started intent names the detail class and carries the
     * record id. It then builds that detail screen from the same intent.
     */
    private <T extends Activity> T tap(View row, Class<T> detail, String id) {
        row.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(AppConstants.EXTRA_ID));
        return Robolectric.buildActivity(detail, intent).setup().get();
    }

    /** Waits for the download's Snackbar and checks that it names the saved copy of the server's file. */
    private static void downloaded(Activity activity, String name) throws Exception {
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        String path = text(activity, android.support.design.R.id.snackbar_text);
        // The Snackbar text is the full path of the saved copy inside the storage folder's
        // Puthukkad directory.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Puthukkad/" + name).getPath(), path);
        // The saved copy must match the server's sample file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/sample.pdf")), Files.readAllBytes(Paths.get(path)));
    }

    @Test
    public void developmentFromHomeTile() throws Exception {
        section(0).findViewById(R.id.linear_development).performClick();
        // The tile click queues a fragment change; running it now makes the development list
        // findable.
        home.getSupportFragmentManager().executePendingTransactions();
        // Row 12 of the list is the record with id 5012.
        DevelopmentDetailActivity detail = tap(last(R.id.recycler_development_list), DevelopmentDetailActivity.class, "5012");
        waitFor(() -> text(detail, R.id.tv_title).equals("Development work 12"));
        assertEquals("13-06-2019", text(detail, R.id.tv_created_date));
        WebView body = detail.findViewById(R.id.web_view_description);
        // The description reaches the WebView as HTML through loadDataWithBaseURL, and it must
        // arrive unchanged.
        assertEquals("<p>Development work 12: details of this record.</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.linear_download).performClick();
        downloaded(detail, "development_5012.pdf");
        detail.findViewById(R.id.linear_share).performClick();
        // Share starts a chooser. The text travels in the intent wrapped inside the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Development work 12, <p>Development work 12: details of this record.</p>",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A work the server no longer has ("failed") leaves the detail screen empty. */
    @Test
    public void developmentWorkTheServerNoLongerHas() throws Exception {
        // The detail screen is built directly with id 5999, since no list row carries that id.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), DevelopmentDetailActivity.class).putExtra(AppConstants.EXTRA_ID, "5999");
        DevelopmentDetailActivity detail = Robolectric.buildActivity(DevelopmentDetailActivity.class, gone).setup().get();
        WebView body = detail.findViewById(R.id.web_view_description);
        // The description load is the sign that the answer was handled; only after it does the
        // empty title prove anything.
        waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertEquals("", text(detail, R.id.tv_title));
    }

    @Test
    public void budgetListToDetailAndFile() throws Exception {
        section(R.id.drawer_item_seven);
        BudgetDetailActivity detail = tap(last(R.id.recycler_budget_list), BudgetDetailActivity.class, "6012");
        waitFor(() -> text(detail, R.id.tv_title).equals("Budget 12"));
        assertEquals("Budget 12: details of this record.", text(detail, R.id.tv_description));
        detail.findViewById(R.id.linear_download).performClick();
        downloaded(detail, "budget_6012.pdf");
    }

    /** Budgets and development works: a list whose view is made again, as from the back stack, starts from its first rows. */
    @Test
    public void listMadeAgainStartsFromTheFirstPage() throws Exception {
        // Each pair is a drawer item and the id of the list it shows.
        int[][] lists = {{R.id.drawer_item_seven, R.id.recycler_budget_list}, {R.id.drawer_item_six, R.id.recycler_development_list}};
        for (int[] list : lists) {
            section(list[0]);
            last(list[1]);
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // Detaching and then attaching with commitNow tears down and rebuilds the fragment's
            // view at once while keeping the fragment itself.
            home.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            home.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            // The rebuilt view must again reach exactly 12 rows with row 11 laid out.
            last(list[1]);
        }
    }

    @Test
    public void formsListAndDownload() throws Exception {
        section(R.id.drawer_item_twenty);
        // In the forms list, downloading uses the row's own icon rather than a detail screen.
        View row = last(R.id.recycler_forum_list);
        assertEquals("Application form 12", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.iv_download).performClick();
        // The saved file takes the form's title plus ".pdf" as its name, e.g. "Application form
        // 12.pdf".
        downloaded(home, "Application form 12.pdf");
    }

    @Test
    public void panchayatProfile() throws Exception {
        section(R.id.drawer_item_four);
        // Waits until the server's profile has filled the name before checking the other fields.
        waitFor(() -> text(home, R.id.tv_name).equals("Puthukkad Grama Panchayat"));
        assertEquals("Thrissur", text(home, R.id.tv_district));
        assertEquals("11240", text(home, R.id.tv_total_female_voters));
    }

    @Test
    public void history() throws Exception {
        WebView page = section(R.id.drawer_item_five).findViewById(R.id.web_view_history);
        waitFor(() -> shadowOf(page).getLastLoadData() != null);
        // History arrives through plain loadData, not through loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("grama panchayat was formed in 1953"));

        // A success answer whose dataresult is empty, sent as the section's broadcast, must switch
        // the screen to its no-data view.
        home.sendBroadcast(new Intent(AppConstants.ACTION_HISTORY).putExtra(AppConstants.EXTRA_RESULT, "{\"status\":\"success\",\"dataresult\":{}}"));
        waitFor(() -> home.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void servicesPage() throws Exception {
        // Must be set before the section is opened, because the page's URL is checked as soon as
        // the views are built. Being static, the value stays set for the rest of the run.
        AppConstants.SEVANANGAL_URL = backend.baseUrl() + "sevanangal";
        WebView page = section(R.id.drawer_item_twenty_two).findViewById(R.id.webviewSevanagal);
        assertEquals(AppConstants.SEVANANGAL_URL, shadowOf(page).getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole served
        // page.
        try (Scanner served = new Scanner(new URL(AppConstants.SEVANANGAL_URL).openStream(), "UTF-8")) {
            assertTrue(served.useDelimiter("\\A").next().contains("<h3>Sevanangal</h3>"));
        }
    }

    /** A known id saves the server's file; an unknown id and a name leaving the folder fail and write nothing. */
    @Test
    public void downloadRule() throws Exception {
        // The download service is called directly, without any screen.
        OkHttpService service = new OkHttpService(RuntimeEnvironment.getApplication());
        File folder = new File(Environment.getExternalStorageDirectory(), "Puthukkad");
        // Known id 6001 is saved under the given name in the Puthukkad folder, and that path is
        // returned.
        String saved = service.downloadBudgetFile("6001", "rule.pdf", AppConstants.APPLICATION_ID);
        assertEquals(new File(folder, "rule.pdf").getPath(), saved);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/sample.pdf")), Files.readAllBytes(Paths.get(saved)));

        // Unknown id 7999 returns the failure text instead of a path.
        assertEquals("Download Failure", service.downloadFormFile("7999", "unknown.pdf", AppConstants.APPLICATION_ID));
        assertFalse(new File(folder, "unknown.pdf").exists());
        // A name that climbs to the parent folder is refused even with a known id, and no file
        // appears there.
        assertEquals("Download Failure", service.downloadDevelopmentFile("5001", "../outside.pdf", AppConstants.APPLICATION_ID));
        assertFalse(new File(folder.getParentFile(), "outside.pdf").exists());
    }
}
