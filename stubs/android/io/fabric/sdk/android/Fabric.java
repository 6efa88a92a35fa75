/*
 * Stand-in for Fabric's SDK entry point: the crash-reporting SDK is not served from the package
 * registries. Starting it does nothing, and nothing is ever sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * This returns nothing and accepts any objects, unlike Fabric.with, which takes Kit instances
     * and returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
