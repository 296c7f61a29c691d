/*
 * Builds the home screen: a toolbar whose title comes from stored preferences, a notice slider
 * with a dot indicator, an advertisement slider, and a grid of tiles that jump to other drawer
 * sections of HomeActivity. On creation it asks the network service for slider and footer content.
 * The results come back later as broadcasts, which dataReceiver parses from JSON and pushes into
 * the two adapters. The receiver is registered only between onResume and onPause. When a list has
 * more than one item, a Timer-driven task advances its pager on the UI thread until onDestroy
 * cancels both timers.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivolio.android.puthukkad.R;
import com.mivolio.android.puthukkad.activity.HomeActivity;
import com.mivolio.android.puthukkad.util.AppConstants;
import com.mivolio.android.puthukkad.util.ConnectivityChecker;
import com.viewpagerindicator.CirclePageIndicator;

import app.adapter.AdSliderAdapter;
import app.adapter.HomeSliderAdapter;
import app.dialog.ComplaintDialog;
import app.model.HomeSlide;
import app.model.LabelPair;
import app.session.PreferenceStore;
import app.session.ServiceLocator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the shared click listener for every home tile and the complaint button; the page-change
 * callbacks it declares have empty bodies.
 */
public class HomeFragment extends Fragment implements com.daimajia.slider.library.Tricks.ViewPagerEx.OnPageChangeListener,
        View.OnClickListener {

    private ViewPager noticePager, adPager;

    /**
     * Empty lists handed to the adapters in onCreateView; later data reaches the adapters through
     * setItems with freshly parsed lists, not through these fields.
     */
    private ArrayList<HomeSlide> noticeList;
    private ArrayList<LabelPair> adList;

    private HomeSliderAdapter noticeAdapter;
    private AdSliderAdapter adAdapter;

    LinearLayout toolbarLayout;
    LinearLayout menuLayout;
    LinearLayout notificationLayout;
    TextView titleView;
    String title;

    private TextView emptyView;

    /**
     * One timer per slider. Each start method cancels the timer passed to it and replaces the
     * field, so a repeated broadcast replaces the running slideshow instead of adding a second
     * one.
     */
    private Timer noticeTimer, adTimer;
    private NoticeSlideTask noticeTask;
    private AdSlideTask adTask;

    /**
     * Handles both home responses: the action picks the parser and adapter that receive the
     * payload, and intents without the response extra are ignored.
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("HomeFragment", "" + action);
            if (intent.hasExtra(AppConstants.EXTRA_RESPONSE)) {
                if (action.equalsIgnoreCase(AppConstants.ACTION_HOME_SLIDES)) {
                    Log.i("HomeFragment", "" + intent.getStringExtra(AppConstants.EXTRA_RESPONSE));
                    String data = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                    ArrayList<HomeSlide> items = parseNotices(data);
                    noticeAdapter.setItems(items);

                    // A slideshow starts only with two or more slides; a single slide is shown
                    // without auto-advancing.
                    if (items.size() > 1)
                        startNoticeSlideshow(noticeTimer, noticePager, items);

                    // Only the notice response controls the empty message, which refreshData hid
                    // when the request was sent.
                    if (items.size() < 1)
                        emptyView.setVisibility(View.VISIBLE);
                }
                if (action.equalsIgnoreCase(AppConstants.ACTION_ADVERTISEMENTS)) {
                    Log.i("HomeFragment", "" + intent.getStringExtra(AppConstants.EXTRA_RESPONSE));
                    String data = intent.getStringExtra(AppConstants.EXTRA_RESPONSE);

                    ArrayList<LabelPair> items = parseAdvertisements(data);
                    adAdapter.setItems(items);

                    // Same two-item threshold as the notices, but with a five-second period
                    // instead of four.
                    if (items.size() > 1)
                        startAdSlideshow(adTimer, adPager, items);
                }

            }
        }
    };

    /**
     * Timer task that moves the notice pager one page forward per tick and wraps to the first page
     * after the last.
     */
    class NoticeSlideTask extends TimerTask {
        ViewPager pager;
        ArrayList<HomeSlide> notices;

        public NoticeSlideTask(ViewPager pager, ArrayList<HomeSlide> items) {
            super();
            this.pager = pager;
            this.notices = items;
        }

        @Override
        public void run() {
            // run executes on the Timer's background thread, so the page change is posted to the
            // UI thread. Any exception is caught here, including the NullPointerException when
            // getActivity() returns null after the fragment detaches, so it does not end the timer
            // thread.
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (notices.size() > 0) {
                            // Example with three notices: at item 2, which equals size minus one,
                            // the pager smooth-scrolls back to 0; from 0 or 1 it steps to the next
                            // item.
                            if (pager.getCurrentItem() == notices.size() - 1) {
                                pager.setCurrentItem(0, true);
                            } else {
                                pager.setCurrentItem(pager.getCurrentItem() + 1);
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }


    /**
     * Same advancing and wrap-around logic as NoticeSlideTask, applied to the advertisement pager.
     */
    class AdSlideTask extends TimerTask {
        ViewPager pager;
        ArrayList<LabelPair> ads;

        public AdSlideTask(ViewPager pager, ArrayList<LabelPair> items) {
            super();
            this.pager = pager;
            this.ads = items;
        }

        @Override
        public void run() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (ads.size() > 0) {
                            if (pager.getCurrentItem() == ads.size() - 1) {
                                pager.setCurrentItem(0, true);
                            } else {
                                pager.setCurrentItem(pager.getCurrentItem() + 1);
                            }
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Expects a root object with a status field and, when it reads "success" in any letter case, a
     * dataresult array of slide objects. A parse error, such as a missing key in one element,
     * stops the loop and returns the slides collected before it. A non-success status yields an
     * empty list, and the result is never null.
     */
    private ArrayList<HomeSlide> parseNotices(String json) {
        ArrayList<HomeSlide> items = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(json);
            String status = rootObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray jArray = rootObject.getJSONArray("dataresult");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String title = jObject.getString("title");
                    String type = jObject.getString("type");
                    // The key is read exactly as it is spelled in the response, "thumpnail".
                    String thumbnail = jObject.getString("thumpnail");
                    String content = jObject.getString("displaycontent");
                    // The last argument is true for every type value other than "1".
                    HomeSlide slide = new HomeSlide(title,
                            type,
                            content,
                            thumbnail,
                            (!type.equalsIgnoreCase("1")));

                    items.add(slide);
                }
            }
        } catch (Exception ex) {
            //Exception in parsing notices
        }
        return items;
    }

    /**
     * Uses the same response envelope as parseNotices. Each element gives an image from
     * displaycontent and a link from url, stored in a LabelPair in that order, and an error ends
     * parsing while keeping the entries already read.
     */
    private ArrayList<LabelPair> parseAdvertisements(String json) {
        ArrayList<LabelPair> items = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(json);
            String status = rootObject.getString("status");
            if (status.equalsIgnoreCase("success")) {
                JSONArray jArray = rootObject.getJSONArray("dataresult");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObject = jArray.getJSONObject(i);
                    String imageUrl = jObject.getString("displaycontent");
                    String linkUrl = jObject.getString("url");

                    items.add(new LabelPair(imageUrl, linkUrl));
                }
            }
        } catch (Exception ex) {
            //Exception in parsing advertisements
        }
        return items;
    }


    /**
     * Called once from onCreateView. When online it hides the empty message and sends both content
     * requests; when offline it shows the empty message and a long Snackbar instead.
     */
    private void refreshData() {
        ConnectivityChecker checker = new ConnectivityChecker(getContext());
        if (checker.isConnected()) {
            emptyView.setVisibility(View.GONE);
            ServiceLocator.getInstance().getNetworkService(getContext()).startSliderContent(AppConstants.APPLICATION_ID);

            // Get latest advertisements
            ServiceLocator.getInstance().getNetworkService(getContext()).startFooterContent(AppConstants.APPLICATION_ID);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Snackbar.make(getActivity().findViewById(android.R.id.content), getString(R.string.network_connectivity_issue), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The timer argument is the current noticeTimer field, so cancelling it stops the previous
     * slideshow before a new Timer and task replace both fields. The first tick fires after 10 ms
     * and then every 4000 ms.
     */
    private void startNoticeSlideshow(Timer timer, ViewPager view, ArrayList<HomeSlide> items) {
        if (timer != null) {
            timer.cancel();
        }
        noticeTimer = new Timer();
        noticeTask = new NoticeSlideTask(view, items);
        noticeTimer.schedule(noticeTask, 10, 4000);
    }

    /**
     * Mirror of startNoticeSlideshow for advertisements, ticking every 5000 ms after a 10 ms
     * delay.
     */
    private void startAdSlideshow(Timer timer, ViewPager view, ArrayList<LabelPair> items) {
        if (timer != null) {
            timer.cancel();
        }
        adTimer = new Timer();
        adTask = new AdSlideTask(view, items);
        adTimer.schedule(adTask, 10, 5000);
    }


    // Page change callbacks are not used on this screen
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }


    /**
     * Each tile's view id maps to one drawer item id, and HomeActivity.navigateToItem performs the
     * switch; the cast assumes the hosting activity is a HomeActivity. Ids not listed fall through
     * and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_complaint:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_fourteen);
                break;

            case R.id.layout_notice_board:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_one);
                break;

            case R.id.layout_information:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_two);
                break;

            case R.id.layout_news:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_ninteen);
                break;

            case R.id.layout_online_service:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_three);
                break;

            case R.id.layout_help:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_eighteen);
                break;

            case R.id.layout_thadesham:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_twenty_one);
                break;

            case R.id.linear_anubantha_sthapanagal:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_twelve);
                break;

            case R.id.linear_development:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_six);
                break;

            case R.id.linear_contact:
                ((HomeActivity) getActivity()).navigateToItem(R.id.drawer_item_thirteen);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_latest, container, false);


        toolbarLayout = (LinearLayout)view.findViewById(R.id.toolbarLL);
        menuLayout = (LinearLayout) view.findViewById(R.id.menuLL);
        notificationLayout = (LinearLayout) view.findViewById(R.id.notificationLL);
        // The toolbar buttons use their own listeners rather than onClick: one toggles the drawer,
        // the other opens the notification item.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).toggleDrawer();
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).navigateToItem(R.id.action_notification);
            }
        });

        // Raises the toolbar above its siblings in drawing order so the sliders laid out with it
        // do not cover it.
        toolbarLayout.bringToFront();

        titleView = (TextView)view.findViewById(R.id.titleTV);

        // The toolbar title is read once here from PreferenceStore and is not refreshed while the
        // view exists.
        PreferenceStore preferences = new PreferenceStore(getActivity());

        title = preferences.getPanchayatName();
        titleView.setText(title);


        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        noticePager = (ViewPager) view.findViewById(R.id.pager);

        adPager = (ViewPager) view.findViewById(R.id.pager_advertisement);

        noticeList = new ArrayList<>();
        adList = new ArrayList<>();

        noticeAdapter = new HomeSliderAdapter(getContext(), noticeList);
        adAdapter = new AdSliderAdapter(getContext(), adList);

        noticePager.setAdapter(noticeAdapter);
        adPager.setAdapter(adAdapter);

        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.indicator_circle);
        // The dot indicator follows only the notice pager; the advertisement pager has none.
        indicator.setViewPager(noticePager);

        ComplaintDialog complaintDialog = new ComplaintDialog(getContext(), R.style.DialogTheme);

        // Must run after emptyView is looked up, because refreshData changes its visibility.
        refreshData();

        LinearLayout noticeBoard = (LinearLayout) view.findViewById(R.id.layout_notice_board);
        noticeBoard.setOnClickListener(this);

        LinearLayout information = (LinearLayout) view.findViewById(R.id.layout_information);
        information.setOnClickListener(this);

        LinearLayout news = (LinearLayout) view.findViewById(R.id.layout_news);
        news.setOnClickListener(this);

        LinearLayout service = (LinearLayout) view.findViewById(R.id.layout_online_service);
        service.setOnClickListener(this);

        LinearLayout help = (LinearLayout) view.findViewById(R.id.layout_help);
        help.setOnClickListener(this);

        LinearLayout thadesham = (LinearLayout) view.findViewById(R.id.layout_thadesham);
        thadesham.setOnClickListener(this);

        LinearLayout anubantha = (LinearLayout) view.findViewById(R.id.linear_anubantha_sthapanagal);
        anubantha.setOnClickListener(this);

        LinearLayout development = (LinearLayout) view.findViewById(R.id.linear_development);
        development.setOnClickListener(this);

        LinearLayout contact = (LinearLayout) view.findViewById(R.id.linear_contact);
        contact.setOnClickListener(this);

        FloatingActionButton complaintFab = (FloatingActionButton) view.findViewById(R.id.fab_complaint);
        complaintFab.setOnClickListener(this);


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so broadcasts are handled only while the
        // fragment is resumed.
        getContext().unregisterReceiver(dataReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // One filter covers both actions, so a single receiver instance handles slides and
        // advertisements.
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.ACTION_HOME_SLIDES);
        filter.addAction(AppConstants.ACTION_ADVERTISEMENTS);
        getContext().registerReceiver(dataReceiver, filter);
    }

    /**
     * Timers run on their own threads and are not tied to the view lifecycle, so they are
     * cancelled here. Either may still be null if its list never had two items.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeTimer != null) {
            noticeTimer.cancel();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

}
