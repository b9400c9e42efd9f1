/*
 * Stand-in for the Crashlytics kit, which no registry serves; Fabric's stand-in takes it and
 * reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
