/*
 * Checks the three ward-based sections with one shared walk, ward(), which each section test calls
 * with its own drawer item, activity classes, list id, expected last title and file name. The walk
 * opens Home, picks the section from the drawer, taps ward 1 in the grid and pages through that
 * ward's records. It then opens the last record, downloads its file, compares the bytes with
 * stubs/files/sample.pdf and checks the share text. detailWithoutItsRecord covers the detail
 * screen while offline and with an id the server does not return.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivolio.android.puthukkad.activity.GramaSabhaActivity;
import com.mivolio.android.puthukkad.activity.GramaSabhaDetailActivity;
import com.mivolio.android.puthukkad.activity.GunabokthamActivity;
import com.mivolio.android.puthukkad.activity.GunabokthamDetailActivity;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.ThozhilurappuActivity;
import com.mivolio.android.puthukkad.activity.ThozhilurappuDetailActivity;
import com.mivolio.android.puthukkad.util.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Grama Sabha, Gunaboktham and Thozhilurappu: drawer item → ward grid → that ward's records,
 * paged → a record's detail → its download and share.
 */
public class WardSectionsTest extends BackendTest {

    @Test
    public void gramaSabha() throws Exception {
        ward(R.id.drawer_item_ten, GramaSabhaActivity.class, R.id.recycler_grama_sabha_list,
                GramaSabhaDetailActivity.class, "Grama sabha 8012", "gramasabha_8012.pdf");
    }

    @Test
    public void gunaboktham() throws Exception {
        ward(R.id.drawer_item_eleven, GunabokthamActivity.class, R.id.recycler_gunaboktham_list,
                GunabokthamDetailActivity.class, "Beneficiary list 9012", "gunaboktham_9012.pdf");
    }

    @Test
    public void thozhilurappu() throws Exception {
        ward(R.id.drawer_item_fifteen, ThozhilurappuActivity.class, R.id.recycler_thozhilurappu_list,
                ThozhilurappuDetailActivity.class, "Work 10012", "thozhilurappu_10012.pdf");
    }

    /** Offline, download and share do nothing; a record the server no longer has leaves the screen empty. */
    @Test
    public void detailWithoutItsRecord() throws Exception {
        // network returns the previous state, which is kept so the second part of the test runs
        // online again.
        NetworkInfo online = network(null);
        Intent work = new Intent(RuntimeEnvironment.getApplication(), ThozhilurappuDetailActivity.class).putExtra(AppConstants.EXTRA_ID, "10001");
        Activity offline = Robolectric.buildActivity(ThozhilurappuDetailActivity.class, work).setup().get();
        offline.findViewById(R.id.linear_download).performClick();
        offline.findViewById(R.id.linear_share).performClick();
        // Neither click may start an activity while offline.
        assertNull(shadowOf(offline).getNextStartedActivity());
        network(online);

        Intent gone = new Intent(RuntimeEnvironment.getApplication(), GramaSabhaDetailActivity.class).putExtra(AppConstants.EXTRA_ID, "8999");
        Activity sabha = Robolectric.buildActivity(GramaSabhaDetailActivity.class, gone).setup().get();
        WebView body = sabha.findViewById(R.id.web_view_description);
        // The wait is on the WebView's load data, not the title: the body is expected to load even
        // for a missing record, and after that the title must be empty rather than unset.
        waitFor(() -> shadowOf(body).getLastLoadData() != null);
        assertEquals("", ((TextView) sabha.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * lastTitle is the expected title of the twelfth row and of its detail screen; file is the
     * name the downloaded path must end with.
     */
    private void ward(int drawerItem, Class<? extends Activity> list, int listId,
                      Class<? extends Activity> detail, String lastTitle, String file) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToItem(drawerItem);
        // Applies the fragment change now, so the ward grid is already in the view tree when it is
        // looked up.
        home.getSupportFragmentManager().executePendingTransactions();
        GridView wards = home.findViewById(R.id.grid_ward_list);
        waitFor(() -> wards.getChildCount() == 3);
        assertEquals("ward 1", ((TextView) wards.getChildAt(0).findViewById(R.id.tv_ward_number)).getText().toString());
        wards.getChildAt(0).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(list.getName(), toList.getComponent().getClassName());

        // Ward 1 holds 12 of the 14 records: a page of 10, then the rest once the last row shows.
        Activity records = Robolectric.buildActivity(list, toList).setup().get();
        RecyclerView rows = records.findViewById(listId);
        // Each pass scrolls to the current last row, which brings in and lays out the second page;
        // the wait ends once row 11, the twelfth, has a view.
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return rows.getLayoutManager().findViewByPosition(11) != null;
        });
        assertEquals(12, rows.getAdapter().getItemCount());
        View last = rows.getLayoutManager().findViewByPosition(11);
        assertEquals(lastTitle, ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        last.performClick();

        Activity record = Robolectric.buildActivity(detail, shadowOf(records).getNextStartedActivity()).setup().get();
        TextView title = record.findViewById(R.id.tv_title);
        waitFor(() -> lastTitle.equals(title.getText().toString()));
        assertEquals("13-06-2019", ((TextView) record.findViewById(R.id.tv_created_date)).getText().toString());

        record.findViewById(R.id.linear_download).performClick();
        // The download shows its saved path in a snackbar. The path must end with the record's
        // file name, for example ".../gramasabha_8012.pdf", and the file must hold the same bytes
        // as the local sample.
        waitFor(() -> record.findViewById(android.support.design.R.id.snackbar_text) != null);
        String path = ((TextView) record.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        assertTrue(path, path.endsWith("/" + file));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/files/sample.pdf")), Files.readAllBytes(Paths.get(path)));

        record.findViewById(R.id.linear_share).performClick();
        // Share starts a chooser, and the target Intent carrying the text is wrapped in its
        // EXTRA_INTENT extra.
        Intent share = shadowOf(record).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text must start with the title and a comma, and also contain the title followed by
        // the record's description.
        assertTrue(text, text.startsWith(lastTitle + ", ") && text.contains(lastTitle + ": details of this record."));
    }
}
