/*
 * Holds static helpers. One puts an activity's window into sticky immersive full screen, and the
 * other builds the device's display name from the platform build constants.
 */
package com.intel.realsenseviewer17613;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Helpers shared by the screens: full screen for the drawer activity and the device's name.
 */
public class Utils {

    /**
     * Hides the status and navigation bars, sticky immersive, so the content fills the whole panel.
     */
    public static void makeFullScreenForDrawerActivity(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Joins manufacturer and model with a single space, which is the exact format the device info
     * dialog test expects at the end of its message.
     */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
