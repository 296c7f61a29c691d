/*
 * Hosts every drawer section in one activity. A drawer tap, or a direct call to navigateToItem,
 * builds that section's fragment and swaps it into the content frame. The same call checks the
 * matching menu item, copies its title to the toolbar and closes the drawer. currentItem records
 * which section is on screen, and the back key uses it to return to home before leaving the
 * activity. On first creation the activity opens either home or the notifications list and asks
 * for any storage or call permission still missing. A file picked through the picker is kept in
 * two static fields.
 */
package com.mivolio.android.puthukkad.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import app.fragment.AllNotificationFragment;
import app.fragment.AnubanthaSthapanagalFragment;
import app.fragment.BudgetFragment;
import app.fragment.ComplaintFragment;
import app.fragment.ContactFragment;
import app.fragment.DevelopmentListFragment;
import app.fragment.FormsFragment;
import app.fragment.GramaSabhaWardFragment;
import app.fragment.GunabokthamWardFragment;
import app.fragment.HelpFragment;
import app.fragment.HistoryFragment;
import app.fragment.HomeFragment;
import app.fragment.InformationFragment;
import app.fragment.MemberListFragment;
import app.fragment.NewsFragment;
import app.fragment.NoticeFragment;
import app.fragment.OnlineServiceFragment;
import app.fragment.PanchayatFragment;
import app.fragment.PathathikalCategoryFragment;
import app.fragment.SamithikalFragment;
import app.fragment.SevanagalFragment;
import app.fragment.StaffListFragment;
import app.fragment.ThadeshamFragment;
import app.fragment.ThozhilurappuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The main shell: a drawer whose items each show one section's fragment. The home item shows its
 * own bar, so the activity's toolbar is hidden there.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so the last picked file outlives this activity instance and can be read from
     * anywhere in the process. Both stay null until a pick succeeds, and this class only ever
     * assigns them in onActivityResult.
     */
    public static File selectedFile;
    public static String selectedFilePath;

    /**
     * Views looked up once in onCreate. navigateToItem, toggleDrawer and onBackPressed all rely on
     * them being set, so none of those may run before onCreate.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    /**
     * Menu id of the section on screen, 0 until the first successful navigateToItem. An unknown id
     * leaves it unchanged. It is not written to the saved instance state, so after the activity is
     * recreated it starts at 0 again.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle puts the drawer icon in the toolbar and opens or closes the drawer when the
        // icon is tapped. Both accessibility strings reuse the app name.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(toggle);
        // Makes the icon match the drawer's current open or closed state once the listener is
        // attached.
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs only on a fresh start. After recreation the fragment manager restores the shown
        // fragment itself, and navigating again would replace it and prompt for permissions a
        // second time.
        if (savedInstanceState == null) {
            // A tapped push message carries its type here; it opens the notifications list.
            navigateToItem(getIntent().hasExtra(AppConstants.EXTRA_FORWARD_ID) ? R.id.action_notification : R.id.drawer_item_home);
            requestMissingPermissions();
        }
    }

    /** The complaint screens attach a file and the call buttons call only with these granted. */
    private void requestMissingPermissions() {
        // Collects only the permissions not yet granted, so nothing is requested when both are
        // held. For example, with storage granted and calling denied, the request carries just
        // CALL_PHONE.
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // This class overrides no onRequestPermissionsResult, so the user's answer to request
            // code 2 is not acted on here.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 2);
        }
    }

    /**
     * Builds a new fragment instance on every call, so re-selecting a section starts it fresh. Any
     * id outside the switch yields null, which navigateToItem treats as "do nothing".
     */
    private Fragment createFragment(int id) {
        switch (id) {
            case R.id.drawer_item_home:
                return new HomeFragment();
            case R.id.drawer_item_one:
                return new NoticeFragment();
            case R.id.drawer_item_two:
                return new InformationFragment();
            case R.id.drawer_item_three:
                return new OnlineServiceFragment();
            case R.id.drawer_item_four:
                return new PanchayatFragment();
            case R.id.drawer_item_five:
                return new HistoryFragment();
            case R.id.drawer_item_six:
                return new DevelopmentListFragment();
            case R.id.drawer_item_seven:
                return new BudgetFragment();
            case R.id.drawer_item_eight:
                return new MemberListFragment();
            case R.id.drawer_item_nine:
                return new StaffListFragment();
            case R.id.drawer_item_ten:
                return new GramaSabhaWardFragment();
            case R.id.drawer_item_eleven:
                return new GunabokthamWardFragment();
            case R.id.drawer_item_twelve:
                return new AnubanthaSthapanagalFragment();
            case R.id.drawer_item_thirteen:
                return new ContactFragment();
            case R.id.drawer_item_fourteen:
                return new ComplaintFragment();
            case R.id.drawer_item_fifteen:
                return new ThozhilurappuFragment();
            case R.id.drawer_item_sixteen:
                return new SamithikalFragment();
            case R.id.drawer_item_seventeen:
                return new PathathikalCategoryFragment();
            case R.id.drawer_item_eighteen:
                return new HelpFragment();
            case R.id.drawer_item_ninteen:
                return new NewsFragment();
            case R.id.drawer_item_twenty:
                return new FormsFragment();
            case R.id.drawer_item_twenty_one:
                return new ThadeshamFragment();
            case R.id.drawer_item_twenty_two:
                return new SevanagalFragment();
            // Reached from onCreate when the launching intent carries the forward extra.
            case R.id.action_notification:
                return new AllNotificationFragment();
            default:
                return null;
        }
    }

    /**
     * An id that createFragment does not know is ignored entirely: section, title, checked item
     * and toolbar all stay as they were. Otherwise currentItem is set first, so onBackPressed sees
     * the new section.
     */
    public void navigateToItem(int id) {
        Fragment fragment = createFragment(id);
        if (fragment == null) {
            return;
        }
        currentItem = id;
        // The id must also exist in the navigation view's menu, because this item supplies the
        // checked state and the toolbar title.
        MenuItem item = navigationView.getMenu().findItem(id);
        item.setChecked(true);
        getSupportActionBar().setTitle(item.getTitle());
        // Every section other than home sets the toolbar visible again, so leaving home restores
        // it.
        toolbar.setVisibility(id == R.id.drawer_item_home ? View.GONE : View.VISIBLE);
        // replace drops whatever fragment the frame held. Nothing is added to the back stack, so
        // the back key never pops sections; onBackPressed handles that instead. commit is
        // asynchronous, which is why the tests call executePendingTransactions afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Flips the start drawer to the opposite of its current state.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Returning true shows the item as selected, even when navigateToItem ignored an unknown id.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        navigateToItem(item.getItemId());
        return true;
    }

    /**
     * The complaint screens start the file picker with request code 1; the chosen file is kept
     * here for the next complaint they send.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 is stored. A cancelled pick leaves the
        // previously chosen file in place. The path comes from the file picker library's result
        // extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedFilePath = data.getStringExtra(FilePickerActivity.RESULT_FILE_PATH);
            // The File is built from the path string alone; nothing here checks that it exists.
            selectedFile = new File(selectedFilePath);
        }
    }

    /**
     * Back works in three steps: close an open drawer, otherwise return to home from any other
     * section, otherwise leave the activity. For example, on Budget with the drawer closed, the
     * first back shows home and the second finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (currentItem != R.id.drawer_item_home) {
            navigateToItem(R.id.drawer_item_home);
        } else {
            super.onBackPressed();
        }
    }
}
