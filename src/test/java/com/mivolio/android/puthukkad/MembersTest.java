/*
 * Opens the members and staff sections from Home's drawer and checks the ViewPager cards filled
 * from the server. The `openCard` helper waits for three cards, moves to a chosen page and taps
 * the floating button, which opens whichever card is current. So a page number picks the person
 * whose detail screen the test then checks. The member list screen is also checked offline and
 * online, and the pager adapter is shown to replace its cards when it gets a new list.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.MemberDetailActivity;
import com.mivolio.android.puthukkad.activity.MemberListActivity;
import com.mivolio.android.puthukkad.activity.StaffDetailActivity;

import app.adapter.MemberPagerAdapter;
import app.model.Member;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Elected members and office staff from the drawer: one card per person from the server, and the
 * card's button opens the shown person's detail screen.
 */
public class MembersTest extends BackendTest {

    /** Opens the drawer item, waits for three cards, moves to card `page` and taps its button. */
    private Intent openCard(int drawerItem, int pagerId, String firstName, int page) throws Exception {
        // Each call builds a fresh Home, so nothing carries over from an earlier call.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToItem(drawerItem);
        // The pager exists only after the drawer's fragment is shown, so the test waits for it
        // before reading it.
        waitFor(() -> home.findViewById(pagerId) != null);
        final ViewPager pager = home.findViewById(pagerId);
        // Three server cards and at least one drawn page are needed before the first card can be
        // read.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        // The first card's name shows that the cards hold the server's people in the server's
        // order.
        assertEquals(firstName, ((TextView) pager.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The button opens the current card, so page 1 picks the second person and page 2 the
        // third.
        pager.setCurrentItem(page);
        home.findViewById(R.id.fab).performClick();
        // Returns the intent the button started, or null if it started none.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Reads the shown text of the TextView with this id; the id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void membersShowTheServersPeopleAndOpenTheirDetail() throws Exception {
        // Page 1, so the detail screen must show the second member.
        Intent next = openCard(R.id.drawer_item_eight, R.id.view_pager_member, "Sheela George", 1);
        assertEquals(MemberDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is built from the exact intent the button started, so it gets the
        // extras the card passed.
        Activity detail = Robolectric.buildActivity(MemberDetailActivity.class, next).setup().get();
        assertEquals("Anil Kumar", text(detail, R.id.tv_name));
        assertEquals("Vice President", text(detail, R.id.tv_designation));
        assertEquals("9447000002", text(detail, R.id.tv_contact_number));
        assertEquals("member2@example.org", text(detail, R.id.tv_email));
        assertEquals("Ward: 2", text(detail, R.id.tv_wards));
        assertEquals("House 2, Puthukkad", text(detail, R.id.tv_address));
        assertEquals("Term: 2015-2020", text(detail, R.id.tv_year));
    }

    /** The members screen: its button does nothing offline, and online opens the shown member. */
    @Test
    public void memberListScreenOpensTheShownMembersDetail() throws Exception {
        // network(null) returns the current network info, kept here to restore later. The offline
        // screen is built only after that call.
        NetworkInfo online = network(null);
        MemberListActivity offline = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        offline.findViewById(R.id.fab).performClick();
        // While offline, the click starts nothing at all.
        assertNull(shadowOf(offline).getNextStartedActivity());

        // Restores the saved network before the online screen is built.
        network(online);
        MemberListActivity list = Robolectric.buildActivity(MemberListActivity.class).setup().get();
        final ViewPager pager = list.findViewById(R.id.view_pager_member);
        // All three members must load before moving to page 1, or the move could land on a card
        // that does not exist yet.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        list.findViewById(R.id.fab).performClick();
        Activity detail = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Anil Kumar", text(detail, R.id.tv_name));
    }

    @Test
    public void aNewMemberListReplacesTheShownCards() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.navigateToItem(R.id.drawer_item_eight);
        waitFor(() -> home.findViewById(R.id.view_pager_member) != null);
        final ViewPager pager = home.findViewById(R.id.view_pager_member);
        // The cards must be drawn before they are replaced, or the later child count would not
        // show a replacement.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        ((MemberPagerAdapter) pager.getAdapter()).setItems(new ArrayList<>(Collections.singletonList(new Member("12009", "Mini Das",
                "9447000009", "member9@example.org", "Member", "9", "House 9, Puthukkad", "2015-2020", backend.baseUrl() + "uploads/photo.png"))));
        // A single child shows that the one new member replaced all three cards instead of being
        // added to them.
        assertEquals(1, pager.getChildCount());
        assertEquals("Mini Das", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void staffShowTheServersPeopleAndOpenTheirDetail() throws Exception {
        // Page 2, so the detail screen must show the third staff card.
        Intent next = openCard(R.id.drawer_item_nine, R.id.view_pager_staff, "Suresh K", 2);
        assertEquals(StaffDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(StaffDetailActivity.class, next).setup().get();
        assertEquals("Rajan P", text(detail, R.id.tv_name));
        assertEquals("Clerk", text(detail, R.id.tv_designation));
        assertEquals("04800000003", text(detail, R.id.tv_contact_number));
        assertEquals("staff3@example.org", text(detail, R.id.tv_email));
    }
}
