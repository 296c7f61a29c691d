/*
 * Runs the app's start path with Robolectric against the BackendTest server. The splash screen
 * starts Home, shows an update dialog when the server's version calls for it, or shows a
 * no-network dialog when offline. Home then fills its slide and ad pagers, runs timers that move
 * them, and switches sections through the drawer, the hamburger and the tiles. Native graphics
 * mode makes views really draw: the first test saves a PNG of Home, and drawn() draws the window
 * so the drawer's slide makes progress. resetVersion sets the server's version back to ("1", "0")
 * after each test, so the changes made by versionRule do not carry over.
 */
package com.mivolio.android.puthukkad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.activity.MainActivity;

import app.adapter.AdSliderAdapter;
import app.adapter.HomeSliderAdapter;
import app.fragment.BudgetFragment;
import app.fragment.HomeFragment;
import app.fragment.NewsFragment;
import app.model.HomeSlide;
import app.model.LabelPair;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The start: splash, version check against the server, then the home dashboard and its drawer.
 * The first test also writes a picture of the home screen (the README's start command runs it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends BackendTest {

    /**
     * JUnit runs this after every test, failed ones included, so a changed version never reaches
     * the next test.
     */
    @After
    public void resetVersion() {
        backend.setAppVersion("1", "0");
    }

    /**
     * Launches the splash and returns the first Intent it starts; that Intent may come only after
     * a server reply, so the test waits for it instead of reading it once.
     */
    private Intent startedBySplash() throws Exception {
        final Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The array cell stores the Intent found inside the lambda, which cannot assign a captured
        // local.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void splashOpensHomeWithTheServersSlidesAndAds() throws Exception {
        Intent next = startedBySplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home asks for what the attach and call buttons need, as nothing is granted yet.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        final ViewPager slides = home.findViewById(R.id.pager);
        final ViewPager ads = home.findViewById(R.id.pager_advertisement);
        // The test waits for the server's 3 slides and 2 ads and for slide 0's picture to load, so
        // the title check and the screenshot see a filled screen.
        waitFor(() -> slides.getAdapter().getCount() == 3 && ads.getAdapter().getCount() == 2
                && ((ImageView) slides.getChildAt(0).findViewById(R.id.iv_slider)).getDrawable() != null);
        assertEquals("Panchayat office opened", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.titleTV)).getText().toString());
        // The slides move on by themselves.
        waitFor(() -> slides.getCurrentItem() == 1);

        // The window is drawn into a bitmap of the decor view's own size. With native graphics
        // these are real pixels, saved as PNG; the quality of 100 is ignored because PNG is
        // lossless.
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates target/ if it does not
        // exist.
        File file = new File("target/home.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen picture: " + file);
    }

    @Test
    public void newSlidesAndAdsReplaceTheShownPages() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewPager slides = home.findViewById(R.id.pager);
        final ViewPager ads = home.findViewById(R.id.pager_advertisement);
        // Two ad page views must be on screen before the single new ad replaces them, so the loop
        // below also clicks a page view that was made for the old data.
        waitFor(() -> slides.getChildCount() > 0 && ads.getChildCount() == 2);
        String picture = backend.baseUrl() + "uploads/slide2.png", link = backend.baseUrl() + "uploads/page.html";
        ((HomeSliderAdapter) slides.getAdapter()).setItems(new ArrayList<>(Collections.singletonList(
                new HomeSlide("Ward sabha today", "1", picture, picture, false))));
        ((AdSliderAdapter) ads.getAdapter()).setItems(new ArrayList<>(Collections.singletonList(new LabelPair(picture, link))));
        // The new title is read right after setItems, with no wait, so setItems must refresh the
        // shown page at once.
        assertEquals("Ward sabha today", ((TextView) slides.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Every ad page left on screen opens the one ad's link.
        for (int i = 0; i < ads.getChildCount(); i++) {
            ads.getChildAt(i).findViewById(R.id.iv_ad_slider).performClick();
            // The started Intent is dereferenced, so a page that starts nothing fails here with a
            // NullPointerException.
            assertEquals(link, shadowOf(home).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void drawerHamburgerAndTilesMoveBetweenSections() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // menuLL is the hamburger. drawn() comes first in each condition, so every check also
        // draws one frame.
        home.findViewById(R.id.menuLL).performClick();
        waitFor(() -> drawn(home) && drawer.isDrawerOpen(GravityCompat.START));

        NavigationView navigation = home.findViewById(R.id.nav_view);
        // Performs the drawer item's action as a tap would; the wait then needs the Budget
        // fragment on screen and the drawer closed.
        navigation.getMenu().performIdentifierAction(R.id.drawer_item_seven, 0);
        waitFor(() -> drawn(home) && shownFragment(home) instanceof BudgetFragment && !drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.toolbar).getVisibility());
        assertEquals(home.getString(R.string.drawer_budget), home.getSupportActionBar().getTitle().toString());

        // Back from a section returns to the home fragment, and then the News tile opens
        // NewsFragment.
        home.onBackPressed();
        waitFor(() -> shownFragment(home) instanceof HomeFragment);
        home.findViewById(R.id.layout_news).performClick();
        waitFor(() -> shownFragment(home) instanceof NewsFragment);
    }

    /** Leaving Home stops the timers that move its slides. */
    @Test
    public void leavingHomeStopsItsSlideTimers() throws Exception {
        // Threads alive before Home is built are recorded, so that only the timer threads Home
        // starts are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ViewPager slides = home.findViewById(R.id.pager);
        final ViewPager ads = home.findViewById(R.id.pager_advertisement);
        waitFor(() -> slides.getAdapter().getCount() == 3 && ads.getAdapter().getCount() == 2);
        final List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number by default; exactly two new
            // timer threads are expected.
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) timers.add(thread);
        }
        assertEquals(2, timers.size());

        // Going to another section replaces Home's fragment; executePendingTransactions applies
        // that now, and the wait requires both timer threads to have ended.
        home.navigateToItem(R.id.drawer_item_seven);
        home.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !timers.get(0).isAlive() && !timers.get(1).isAlive());
    }

    /** The drawer slides as the screen is drawn. */
    private static boolean drawn(HomeActivity home) {
        // Draws into a fixed 480x800 bitmap that is then thrown away; the method always returns
        // true, so it can lead an && chain.
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        return true;
    }

    private static Fragment shownFragment(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void versionRule() throws Exception {
        // With the server at version ("2", "0") the splash still opens Home; at ("2", "1") it
        // shows the update dialog and starts nothing.
        backend.setAppVersion("2", "0");
        assertEquals(HomeActivity.class.getName(), startedBySplash().getComponent().getClassName());

        backend.setAppVersion("2", "1");
        final Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.txt_update_title), dialog.getTitleView().getText().toString());
        // Null means the splash started no activity while the dialog was up.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheNoNetworkDialog() throws Exception {
        // network(null) takes the device offline for this test. The dialog is then read without
        // waiting, so the splash must show it during setup.
        network(null);
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.txt_no_network), dialog.getTitleView().getText().toString());
        // Pressing the dialog's positive button is expected to finish the splash.
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertTrue(splash.isFinishing());
    }
}
