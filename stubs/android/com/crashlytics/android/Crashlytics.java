/*
 * Stand-in for the Crashlytics crash-reporting kit, which is not served from the package
 * registries. Handed to Fabric.with at start; it reports nothing.
 */
package com.crashlytics.android;

/**
 * This stub has no members, unlike Crashlytics, whose class offers static calls such as
 * logException.
 */
public class Crashlytics {
}
