/*
 * Gathers every string key the app's parts share: intent extra names between screens, the extra a
 * network result travels under, and the broadcast actions that pair a request with the screen
 * listening for it. Many fields are assigned from another constant rather than given their own
 * literal, so differently named fields hold equal strings. Changing a base literal therefore moves
 * every alias with it, while giving an alias its own literal would split a sender from its
 * receiver. Only authKey and SEVANANGAL_URL are non-final and can be reassigned at run time.
 */
package com.mivolio.android.puthukkad.util;

/**
 * Keys, broadcast actions and request values shared by the screens, NetworkService and
 * OkHttpService. Names that stand for one thing (a sender's name and a receiver's name for the
 * same broadcast, or the key one screen puts and the next one reads) hold one value.
 */
public class AppConstants {

    /** Application id, posted as the "applicationid" form field. */
    public static final String APPLICATION_ID = "puthukkad";

    /** Set by MainActivity from AuthKeyStore. */
    public static String authKey = APPLICATION_ID;

    /**
     * The system property is read once, when the class loads; setting it later has no effect,
     * though the field itself can still be reassigned.
     */
    public static String SEVANANGAL_URL = System.getProperty("puthukkad.sevanangalUrl", "http://localhost:8080/sevanangal");
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    /** Intent extras between screens. */
    public static final String EXTRA_ID = "puthukkad.extra.ID";
    /**
     * Four names share one key. An intent filled under any of them is read under any other, so one
     * intent cannot carry, say, a category id and an auth id at the same time.
     */
    public static final String EXTRA_AUTH_ID = EXTRA_ID;
    public static final String EXTRA_CATEGORY_ID = EXTRA_ID;
    public static final String SAMITHI_CATEGORY_ID = EXTRA_ID;
    /**
     * EXTRA_CATEGORY_NAME shares this key too, so a name and a category name overwrite each other
     * in one intent.
     */
    public static final String EXTRA_NAME = "puthukkad.extra.NAME";
    public static final String EXTRA_CATEGORY_NAME = EXTRA_NAME;
    /**
     * Title and message have separate keys, so a notification can carry both.
     */
    public static final String EXTRA_NOTIFICATION_TITLE = "puthukkad.extra.TITLE";
    public static final String EXTRA_NOTIFICATION_MESSAGE = "puthukkad.extra.MESSAGE";
    public static final String EXTRA_SLIDE = "puthukkad.extra.SLIDE";
    /**
     * EXTRA_VIDEO and EXTRA_SLIDE are one key, so an intent can hold only one of the two.
     */
    public static final String EXTRA_VIDEO = EXTRA_SLIDE;
    /**
     * The notification type key and HomeActivity's forward extra are one string. HomeActivity
     * tests only whether it is present, not its value.
     */
    public static final String KEY_NOTIFY_TYPE = "puthukkad.extra.FORWARD_ID";
    public static final String EXTRA_FORWARD_ID = KEY_NOTIFY_TYPE;
    /**
     * The image URL that TextFormatUtil.openImage puts for the full-screen image view.
     */
    public static final String EXTRA_IMAGE_URL = "puthukkad.extra.IMAGE_URL";
    /**
     * Read back by MemberDetailActivity as a Serializable Member.
     */
    public static final String EXTRA_MEMBER = "puthukkad.extra.MEMBER";
    /**
     * Read back by StaffDetailActivity as a Serializable Staff.
     */
    public static final String EXTRA_STAFF = "puthukkad.extra.STAFF";

    /** Broadcast extras: NetworkService puts EXTRA_RESULT, screens read it under all three names. */
    public static final String EXTRA_RESULT = "puthukkad.extra.RESULT";
    /**
     * All three names share one value, so a second putExtra under another of them replaces the
     * first; a broadcast carries at most one result under these names.
     */
    public static final String EXTRA_RESPONSE = EXTRA_RESULT;
    public static final String EXTRA_DATA = EXTRA_RESULT;

    /** Broadcast actions: the action NetworkService sends and the one the screen registers. */
    public static final String ACTION_APP_VERSION = "puthukkad.action.APP_VERSION";
    public static final String ACTION_FOOTER_CONTENT = "puthukkad.action.FOOTER_CONTENT";
    /**
     * Footer content and advertisements are one action, so a receiver registered under either name
     * gets the same broadcasts.
     */
    public static final String ACTION_ADVERTISEMENTS = ACTION_FOOTER_CONTENT;
    public static final String ACTION_SLIDER_CONTENT = "puthukkad.action.SLIDER_CONTENT";
    /**
     * Slider content and home slides are likewise one action.
     */
    public static final String ACTION_HOME_SLIDES = ACTION_SLIDER_CONTENT;
    public static final String ACTION_ANUBANTHASTHAPANAM_DETAILS = "puthukkad.action.ANUBANTHA_DETAILS";
    /**
     * Both spellings of the Anubantha detail action are one string.
     */
    public static final String ACTION_ANUBANTHA_DETAIL = ACTION_ANUBANTHASTHAPANAM_DETAILS;
    /**
     * Budget, thozhilurappu and form file downloads each have their own action, unlike the
     * gramasabha and gunabokham downloads.
     */
    public static final String ACTION_BUDGET_FILE_DOWNLOAD = "puthukkad.action.BUDGET_FILE";
    public static final String ACTION_ANUBANTHASTHAPANAM_CATEGORY_LIST = "puthukkad.action.ANUBANTHA_CATEGORIES";
    /**
     * Category list for Anubantha Sthapanagal. It is a different string from the list action
     * ACTION_ANUBANTHA_LIST below.
     */
    public static final String ACTION_ANUBANTHA_STHAPANAGAL = ACTION_ANUBANTHASTHAPANAM_CATEGORY_LIST;
    public static final String ACTION_BUDGET_DETAILS = "puthukkad.action.BUDGET_DETAILS";
    /**
     * ACTION_BUDGET_DETAILS and ACTION_BUDGET_DATA are one action; ACTION_BUDGET below is a
     * separate list action.
     */
    public static final String ACTION_BUDGET_DATA = ACTION_BUDGET_DETAILS;
    public static final String ACTION_PHONE_NUMBERS = "puthukkad.action.CONTACTS";
    public static final String ACTION_PHONE_NUMBERS_LIST = ACTION_PHONE_NUMBERS;
    /**
     * Three names for the one contacts action.
     */
    public static final String ACTION_CONTACTS = ACTION_PHONE_NUMBERS;
    public static final String ACTION_BUDGET = "puthukkad.action.BUDGET_LIST";
    public static final String ACTION_FILE_DOWNLOAD = "puthukkad.action.DOWNLOAD_RESULT";
    /**
     * Gramasabha and gunabokham downloads reuse the generic download action. A receiver registered
     * for it gets all three kinds of result and cannot tell them apart by action alone.
     */
    public static final String ACTION_GRAMASABHA_FILE_DOWNLOAD = ACTION_FILE_DOWNLOAD;
    public static final String ACTION_GUNABOKTHAM_FILE_DOWNLOAD = ACTION_FILE_DOWNLOAD;
    public static final String ACTION_HELP = "puthukkad.action.HELP";
    public static final String ACTION_HELP_LIST = ACTION_HELP;
    public static final String ACTION_DEVELOPMENT_DETAILS = "puthukkad.action.DEVELOPMENT_DETAILS";
    /**
     * Details and data for development are one action; the list action just below is separate.
     */
    public static final String ACTION_DEVELOPMENT_DATA = ACTION_DEVELOPMENT_DETAILS;
    public static final String ACTION_HISTORY = "puthukkad.action.HISTORY";
    public static final String ACTION_DEVELOPMENT = "puthukkad.action.DEVELOPMENT_LIST";
    public static final String ACTION_DEVELOPMENT_LIST = ACTION_DEVELOPMENT;
    public static final String ACTION_MEMBERS_LIST = "puthukkad.action.MEMBERS";
    public static final String ACTION_MEMBERS = ACTION_MEMBERS_LIST;
    /**
     * Three spellings of the members list action, all equal.
     */
    public static final String ACTION_MEMBER_LIST = ACTION_MEMBERS_LIST;
    public static final String ACTION_FORMS = "puthukkad.action.FORMS";
    public static final String ACTION_THOZHILURAPPU_FILE_DOWNLOAD = "puthukkad.action.THOZHILURAPPU_FILE";
    public static final String ACTION_PANCHAYATH_DETAILS = "puthukkad.action.PANCHAYATH_DETAILS";
    public static final String ACTION_PANCHAYAT = ACTION_PANCHAYATH_DETAILS;
    public static final String ACTION_SAMITHIKAL_CATEGORY_LIST = "puthukkad.action.SAMITHIKAL_CATEGORIES";
    public static final String ACTION_SAMITHIKAL = ACTION_SAMITHIKAL_CATEGORY_LIST;
    public static final String ACTION_GRAMASABHA_DETAILS = "puthukkad.action.GRAMASABHA_DETAILS";
    public static final String ACTION_GRAMA_SABHA_DETAIL = ACTION_GRAMASABHA_DETAILS;
    public static final String ACTION_FORM_FILE_DOWNLOAD = "puthukkad.action.FORM_FILE";
    public static final String ACTION_GUNABOKTHAM_DETAILS = "puthukkad.action.GUNABOKTHAM_DETAILS";
    public static final String ACTION_ANUBANTHASTHAPANAM_LIST = "puthukkad.action.ANUBANTHA_LIST";
    public static final String ACTION_ANUBANTHA_LIST = ACTION_ANUBANTHASTHAPANAM_LIST;
    public static final String ACTION_STAFF_LIST = "puthukkad.action.STAFF_LIST";
    public static final String ACTION_HELP_DETAILS = "puthukkad.action.HELP_DETAILS";
    public static final String ACTION_HELP_DETAIL = ACTION_HELP_DETAILS;
    public static final String ACTION_THADESHAM_CATEGORY_LIST = "puthukkad.action.THADESHAM_CATEGORIES";
    public static final String ACTION_THADESHAM = ACTION_THADESHAM_CATEGORY_LIST;
    /**
     * Own literal with no alias, separate from both help list and help details.
     */
    public static final String ACTION_HELP_SUBCATEGORY = "puthukkad.action.HELP_SUBCATEGORY";
    public static final String ACTION_GRAMASABHA = "puthukkad.action.GRAMASABHA_LIST";
    public static final String ACTION_GRAMA_SABHA_LIST = ACTION_GRAMASABHA;
    public static final String ACTION_WARD_LIST = "puthukkad.action.WARD_LIST";
    public static final String ACTION_WARDS = ACTION_WARD_LIST;
    public static final String ACTION_INFORMATION = "puthukkad.action.INFORMATION_LIST";
    public static final String ACTION_GUNABOKTHAM = "puthukkad.action.GUNABOKTHAM_LIST";
    public static final String ACTION_GUNABOKTHAM_LIST = ACTION_GUNABOKTHAM;
    public static final String ACTION_INFORMATION_DETAILS = "puthukkad.action.INFORMATION_DETAILS";
    /**
     * Details and detail for information are one action; ACTION_INFORMATION is the separate list
     * action.
     */
    public static final String ACTION_INFORMATION_DETAIL = ACTION_INFORMATION_DETAILS;
    public static final String ACTION_SAMITHIKAL_LIST = "puthukkad.action.SAMITHIKAL_LIST";
    public static final String ACTION_SAMITHI_LIST = ACTION_SAMITHIKAL_LIST;
    public static final String ACTION_NEWS = "puthukkad.action.NEWS_LIST";
    public static final String ACTION_THADESHAM_LIST = "puthukkad.action.THADESHAM_LIST";
    public static final String ACTION_NEWS_DETAILS = "puthukkad.action.NEWS_DETAILS";
    public static final String ACTION_NEWS_DETAIL = ACTION_NEWS_DETAILS;
    public static final String ACTION_THOZHILURAPPU = "puthukkad.action.THOZHILURAPPU_LIST";
    /**
     * List and plain names for thozhilurappu are one action. Its details and file download each
     * have their own action.
     */
    public static final String ACTION_THOZHILURAPPU_LIST = ACTION_THOZHILURAPPU;
    public static final String ACTION_NOTICEBOARD = "puthukkad.action.NOTICEBOARD";
    public static final String ACTION_NOTICE = ACTION_NOTICEBOARD;
    public static final String ACTION_NOTICEBOARD_DETAILS = "puthukkad.action.NOTICEBOARD_DETAILS";
    public static final String ACTION_NOTICE_DETAIL = ACTION_NOTICEBOARD_DETAILS;
    /**
     * Own literal with no alias.
     */
    public static final String ACTION_REGISTER_DEVICE = "puthukkad.action.REGISTER_DEVICE";
    public static final String ACTION_ALL_NOTIFICATIONS = "puthukkad.action.ALL_NOTIFICATIONS";
    /**
     * Both notification names map to one action.
     */
    public static final String ACTION_NOTIFICATIONS = ACTION_ALL_NOTIFICATIONS;
    public static final String ACTION_ONLINE_SERVICES = "puthukkad.action.ONLINE_SERVICES";
    public static final String ACTION_ONLINE_SERVICE = ACTION_ONLINE_SERVICES;
    public static final String ACTION_ONLINE_SERVICES_DETAILS = "puthukkad.action.ONLINE_SERVICE_DETAILS";
    public static final String ACTION_ONLINE_SERVICE_DETAIL = ACTION_ONLINE_SERVICES_DETAILS;
    /**
     * Own literal. No alias ties it to ACTION_PANCHAYAT, which is the details action.
     */
    public static final String ACTION_PANCHAYATH_LIST = "puthukkad.action.PANCHAYATH_LIST";
    public static final String ACTION_SAMITHIKAL_DETAILS = "puthukkad.action.SAMITHIKAL_DETAILS";
    public static final String ACTION_SAMITHI_DETAIL = ACTION_SAMITHIKAL_DETAILS;
    public static final String ACTION_THADESHAM_DETAILS = "puthukkad.action.THADESHAM_DETAILS";
    public static final String ACTION_THADESHAM_DETAIL = ACTION_THADESHAM_DETAILS;
    public static final String ACTION_THOZHILURAPPU_DETAILS = "puthukkad.action.THOZHILURAPPU_DETAILS";
    /**
     * Like every action here, a plain string that an IntentFilter matches by exact equality.
     */
    public static final String ACTION_REPORT_ISSUE = "puthukkad.action.REPORT_ISSUE";
}
