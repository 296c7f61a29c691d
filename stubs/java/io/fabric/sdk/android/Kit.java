package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (Crashlytics/Fabric is not served by any registry): a crash-reporting
 * module that Fabric.with starts. It reports nothing.
 */
public abstract class Kit {
}
