/*
 * Drives six category-style sections end to end against the stub back end. section() starts
 * HomeActivity on a drawer item; first() and last() wait for rows, with last() scrolling to
 * trigger paging. click() taps a row and captures the started intent, and open() checks its target
 * class and starts that activity. Tests then assert record text and the intents produced by call,
 * mail, share and download buttons. assertCall grants CALL_PHONE just before its tap, so an
 * earlier tap can be checked to start nothing. Every wait goes through waitFor, so a missing row
 * fails after ten seconds instead of hanging.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.activity.AnubanthaSthapanagalDetailActivity;
import com.mivolio.android.puthukkad.activity.AnubanthaSthapanagalListActivity;
import com.mivolio.android.puthukkad.activity.ContactDetailActivity;
import com.mivolio.android.puthukkad.activity.HelpDetailActivity;
import com.mivolio.android.puthukkad.activity.HelpSubcategoryActivity;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.PathathikalDetailsActivity;
import com.mivolio.android.puthukkad.activity.PathathikalListActivity;
import com.mivolio.android.puthukkad.activity.SamithiDetailActivity;
import com.mivolio.android.puthukkad.activity.SamithiListActivity;
import com.mivolio.android.puthukkad.activity.ThadeshamDetailActivity;
import com.mivolio.android.puthukkad.activity.ThadeshamListActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import app.adapter.ContactAdapter;
import app.adapter.HelpAdapter;
import app.adapter.ThadeshamAdapter;
import app.model.EventRecord;
import app.model.HelpItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Anubantha Sthapanagal, contacts, help, Thadesham, Samithikal and Pathathikal: drawer item →
 * categories → the first category's rows only (12 of 14, paged 10 + 2) → a record → its call,
 * e-mail, share or download.
 */
public class CategorySectionsTest extends BackendTest {

    @Test
    public void anubanthaSthapanagal() throws Exception {
        HomeActivity home = section(R.id.drawer_item_twelve);
        // Waits for all 3 categories before the first one, Schools, is tapped.
        last(home.findViewById(R.id.recycler_anubantha_sthapanagal), 3);
        Activity list = open(AnubanthaSthapanagalListActivity.class, click(home, first(home, R.id.recycler_anubantha_sthapanagal, "Schools")));
        // The twelfth row, reached after the 10-row first page, opens institution 14012.
        Activity detail = open(AnubanthaSthapanagalDetailActivity.class, click(list, last(list.findViewById(R.id.recycler_anubantha_sthapanagal_list), 12)));
        waitFor(() -> text(detail, R.id.tv_title).equals("Institution 14012"));
        assertEquals("04800014012", text(detail, R.id.tv_contact));

        // ACTION_CALL only once CALL_PHONE is granted.
        detail.findViewById(R.id.iv_phone_number).performClick();
        // section() left the permission request unanswered, so CALL_PHONE is still denied and this
        // tap must start nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        // assertCall grants the permission and taps the same button again.
        assertCall(detail, detail.findViewById(R.id.iv_phone_number)::performClick, "04800014012");
        assertMail(detail, detail.findViewById(R.id.iv_email), "inst14012@example.org");
    }

    @Test
    public void contacts() throws Exception {
        HomeActivity home = section(R.id.drawer_item_thirteen);
        last(home.findViewById(R.id.recycler_contact_list), 3);
        // Contact rows are built from HelpItem models; the two-item adapter exists only to race a
        // slow picture against a fast one in one row.
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new ContactAdapter(home, new ArrayList<>(Arrays.asList(
                new HelpItem("101", "Slow", slow), new HelpItem("102", "Photo", photo)))), home.findViewById(R.id.recycler_contact_list), R.id.iv_contact);
        Activity people = open(ContactDetailActivity.class, click(home, first(home, R.id.recycler_contact_list, "Panchayat office")));
        View row = last(people.findViewById(R.id.recycler_contact_detail), 12);
        assertEquals("Contact 13012", text(row, R.id.tv_title));
        assertEquals("Puthukkad", text(row, R.id.tv_place));
        row.findViewById(R.id.iv_phone_number).performClick();
        // This phone button opens the "Call" dialog, and choosing entry 0 must dial the row's
        // number.
        assertCall(people, () -> choose(0), "04800013012");
        assertMail(people, row.findViewById(R.id.iv_email), "contact13012@example.org");
    }

    @Test
    public void help() throws Exception {
        HomeActivity home = section(R.id.drawer_item_eighteen);
        last(home.findViewById(R.id.recycler_help_list), 3);
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new HelpAdapter(home, new ArrayList<>(Arrays.asList(
                new HelpItem("601", "Slow", slow), new HelpItem("602", "Photo", photo)))), home.findViewById(R.id.recycler_help_list), R.id.iv_contact);
        HelpSubcategoryActivity subcategories = open(HelpSubcategoryActivity.class, click(home, first(home, R.id.recycler_help_list, "Emergency")));
        assertEquals("Emergency", subcategories.getSupportActionBar().getTitle());
        View ambulance = first(subcategories, R.id.recycler_help_subcategory_list, "Ambulance");
        // Emergency is expected to hold exactly two subcategories.
        assertEquals(2, ((RecyclerView) subcategories.findViewById(R.id.recycler_help_subcategory_list)).getAdapter().getItemCount());
        Activity entries = open(HelpDetailActivity.class, click(subcategories, ambulance));
        // The detail list holds two entries; the second is the hospital ambulance.
        View row = last(entries.findViewById(R.id.recycler_help_detail_list), 2);
        assertEquals("Hospital ambulance", text(row, R.id.tv_title));
        row.findViewById(R.id.iv_phone_number).performClick();
        // Choosing dialog entry 1, not 0, must dial 0480275201.
        assertCall(entries, () -> choose(1), "0480275201");
    }

    @Test
    public void thadesham() throws Exception {
        HomeActivity home = section(R.id.drawer_item_twenty_one);
        last(home.findViewById(R.id.recycler_thadesham), 3);
        Activity list = open(ThadeshamListActivity.class, click(home, first(home, R.id.recycler_thadesham, "Temples")));
        // ThadeshamAdapter takes EventRecords and a click callback; a no-op callback is enough
        // because only picture binding is checked.
        assertRowShowsOnlyItsLastPicture((slow, photo) -> new ThadeshamAdapter(list, new ArrayList<>(Arrays.asList(
                new EventRecord("16001", "Slow", "02-06-2019", slow, null), new EventRecord("16002", "Photo", "02-06-2019", photo, null))), value -> { }),
                list.findViewById(R.id.recycler_thadesham), R.id.iv_thadesham);
        RecyclerView places = list.findViewById(R.id.recycler_thadesham);
        last(places, 12);
        // The twelfth row is looked up each time: the reply to the page after it rebinds the rows.
        waitFor(() -> places.getLayoutManager().findViewByPosition(11) != null && ((ImageView) places.getLayoutManager()
                .findViewByPosition(11).findViewById(R.id.iv_thadesham)).getDrawable() instanceof BitmapDrawable);
        // The row is fetched again at click time, for the same rebinding reason given above.
        Activity detail = open(ThadeshamDetailActivity.class, click(list, places.getLayoutManager().findViewByPosition(11)));
        waitFor(() -> text(detail, R.id.tv_title).equals("Place 16012"));
        assertEquals("Place 16012: details of this record.", text(detail, R.id.tv_description));

        // The picture, once loaded, shares its own link.
        View picture = detail.findViewById(R.id.iv_toolbar_img);
        // Waiting on the listener ties the tap to the picture having loaded.
        waitFor(picture::hasOnClickListeners);
        picture.performClick();
        // The started intent is a chooser, and the share intent is wrapped inside its
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the picture's URL alone.
        assertEquals(backend.baseUrl() + "uploads/photo.png", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A place the server no longer has ("failed") leaves the detail screen empty. */
    @Test
    public void thadeshamPlaceTheServerNoLongerHas() throws Exception {
        // The screen is started directly with an id of 16999, bypassing the list.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), ThadeshamDetailActivity.class).putExtra(AppConstants.EXTRA_ID, "16999");
        Activity detail = open(ThadeshamDetailActivity.class, gone);
        // A tag on the picture view is taken as the sign that the reply was handled. Checking the
        // title before that would pass trivially.
        waitFor(() -> detail.findViewById(R.id.iv_toolbar_img).getTag() != null);
        assertEquals("", text(detail, R.id.tv_title));
    }

    /** The next page, first reached while offline, is asked for once the last row shows again online. */
    @Test
    public void pagingAfterReconnecting() throws Exception {
        // Both category taps are captured from fresh home activities first; each list is then
        // opened and checked in turn.
        HomeActivity home = section(R.id.drawer_item_sixteen);
        Intent samithi = click(home, first(home, R.id.recycler_samithikal, "Standing committees"));
        home = section(R.id.drawer_item_twenty_one);
        Intent thadesham = click(home, first(home, R.id.recycler_thadesham, "Temples"));
        reconnect(open(SamithiListActivity.class, samithi).findViewById(R.id.recycler_samithi_list));
        reconnect(open(ThadeshamListActivity.class, thadesham).findViewById(R.id.recycler_thadesham));
    }

    /**
     * Goes offline and scrolls to row 10, so the next-page request meets no network. It then
     * restores the earlier network, scrolls back one screen and returns to the end. The list
     * reaches 12 rows only if the page is asked for again.
     */
    private static void reconnect(RecyclerView rows) throws Exception {
        // network() returns the network seen before, so exactly that one can be restored
        // afterwards.
        NetworkInfo online = network(null);
        last(rows, 10);
        network(online);
        // Scrolling up one view height moves the last row out of view, so scrolling down shows it
        // again.
        rows.scrollBy(0, -rows.getHeight());
        last(rows, 12);
    }

    @Test
    public void samithikal() throws Exception {
        HomeActivity home = section(R.id.drawer_item_sixteen);
        last(home.findViewById(R.id.recycler_samithikal), 3);
        Activity list = open(SamithiListActivity.class, click(home, first(home, R.id.recycler_samithikal, "Standing committees")));
        // Tapping the twelfth committee opens a dialog rather than a new activity.
        last(list.findViewById(R.id.recycler_samithi_list), 12).performClick();
        // The most recently shown dialog, which is the one this row tap just opened.
        Dialog details = ShadowDialog.getLatestDialog();
        View card = details.getWindow().getDecorView();
        waitFor(() -> text(card, R.id.nameTV).equals("Committee 15012"));
        assertEquals("04800015012", text(card, R.id.phoneTV));
        assertCall(list, card.findViewById(R.id.iv_phone_number)::performClick, "04800015012");
        // The mail button is found through the dialog here and through its decor view above; both
        // search the same view tree.
        assertMail(list, details.findViewById(R.id.iv_email), "committee15012@example.org");

        // EXTRA_AUTH_ID has the same value as EXTRA_ID, so this opens the detail screen directly
        // by committee id.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), SamithiDetailActivity.class).putExtra(AppConstants.EXTRA_AUTH_ID, "15002");
        Activity committee = open(SamithiDetailActivity.class, byId);
        waitFor(() -> text(committee, R.id.tv_title).equals("Committee 15002"));
    }

    @Test
    public void pathathikal() throws Exception {
        HomeActivity home = section(R.id.drawer_item_seventeen);
        // This category list is a ListView rather than a RecyclerView, so rows are counted through
        // getChildCount instead of last().
        ListView categories = home.findViewById(R.id.pathathikalCategoryLV);
        waitFor(() -> categories.getChildCount() == 3);
        assertEquals("Agriculture", text(categories.getChildAt(0), R.id.tv_title));
        Activity list = open(PathathikalListActivity.class, click(home, categories.getChildAt(0)));
        // Reaching row 12 also asks for the next page.
        View row = last(list.findViewById(R.id.patahthikal_LV), 12);
        // The request past the last row answers "failed": the rows already shown stay.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The progress dialog for that request must close, and the list must stay visible
        // afterwards.
        waitFor(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, list.findViewById(R.id.patahthikal_LV).getVisibility());
        Activity detail = open(PathathikalDetailsActivity.class, click(list, row));
        waitFor(() -> text(detail, R.id.titleTV).equals("Scheme 17012"));
        assertEquals("13-06-2019", text(detail, R.id.createdDateTV));

        // Download saves the file under external storage as Puthukkad/ followed by the record
        // title and ".pdf".
        detail.findViewById(R.id.linear_download).performClick();
        byte[] pdf = Files.readAllBytes(Paths.get("stubs/files/sample.pdf"));
        File saved = new File(Environment.getExternalStorageDirectory(), "Puthukkad/Scheme 17012.pdf");
        // Waits for the full byte length first, since the file grows while it is written, then
        // compares the contents.
        waitFor(() -> saved.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    /**
     * Builds a new HomeActivity on each call; setup runs it to the resumed state, which also fires
     * the permission request discarded below.
     */
    private static HomeActivity section(int drawerItem) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // Home's permission request, left unanswered
        home.navigateToItem(drawerItem);
        // navigateToItem commits asynchronously; running pending transactions puts the fragment's
        // views in place before the caller looks them up.
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    /** Waits for the list to hold count rows, scrolling to the end (which asks for the next page). */
    private static View last(RecyclerView rows, int count) throws Exception {
        // Each round scrolls to the current end, which requests the next page, and succeeds only
        // when the total equals count and that row is laid out. For example, with count 12 the
        // first round sees 10 rows and scrolls to row 10; a later round sees 12 with the last row
        // present.
        waitFor(() -> {
            if (rows.getAdapter().getItemCount() == 0) return false;
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getAdapter().getItemCount() == count && rows.getLayoutManager().findViewByPosition(count - 1) != null;
        });
        // Looked up again after the wait, so the returned view is the one laid out now.
        return rows.getLayoutManager().findViewByPosition(count - 1);
    }

    /**
     * Waits for the first row to be laid out and asserts its title before returning it for a tap.
     */
    private static View first(Activity activity, int list, String title) throws Exception {
        RecyclerView rows = activity.findViewById(list);
        waitFor(() -> rows.getLayoutManager().findViewByPosition(0) != null);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertEquals(title, text(row, R.id.tv_title));
        return row;
    }

    /**
     * Returns the next activity intent the tap queued on the activity's shadow, or null if the tap
     * started nothing.
     */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts the intent targets the expected class before building the screen, so a tap that
     * opens the wrong screen fails here.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks an entry of the "Call" dialog (opening it needs no permission). */
    private static void choose(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /**
     * Grants CALL_PHONE on the application before running the tap, then expects an ACTION_CALL
     * intent. For example, number 04800014012 must give the data string tel:04800014012.
     */
    private static void assertCall(Activity activity, Runnable tap, String number) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap.run();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /**
     * Mail goes through a chooser, so the e-mail intent is unwrapped from EXTRA_INTENT; its
     * recipient array must hold exactly the one address.
     */
    private static void assertMail(Activity activity, View button, String address) {
        button.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
