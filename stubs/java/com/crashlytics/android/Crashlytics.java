package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit (not served by any registry); it collects no crash reports.
 */
public class Crashlytics extends Kit {
}
