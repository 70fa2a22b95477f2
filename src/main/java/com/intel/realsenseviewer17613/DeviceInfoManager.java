/*
 * Measures the default display and keeps the results in public static fields that every caller
 * shares. The fields stay zero until the first getScreenSize call, and each later call overwrites
 * them. Physical sizes come from pixels divided by dpi, then are scaled to centimetres and
 * millimetres.
 */
package com.intel.realsenseviewer17613;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfoManager {

    public static float heightInch = 0;
    public static float widthInch = 0;
    public static float heightCM = 0;
    public static float widthCM = 0;
    public static float heightMM = 0;
    public static float widthMM = 0;
    public static int heightPixel = 0;
    public static int widthPixel = 0;
    public static float xdpi = 0;
    public static float ydpi = 0;
    private static final String TAG = DeviceInfoManager.class.getSimpleName();
    public static String getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);

        xdpi = displaymetrics.xdpi;
        ydpi = displaymetrics.ydpi;

        Point screenSize = new Point();
        // From API 17, getRealSize reports the full display, including system decoration areas.
        // Older versions fall back to getSize, which can report a smaller area.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(screenSize);
        } else {
            display.getSize(screenSize);
        }

        heightPixel = screenSize.y;
        widthPixel = screenSize.x;

        Log.d(TAG, "getScreenSize: in pixel: height is: " + heightPixel + " width = " + widthPixel);

        // Example: 1080 px / 400 xdpi = 2.7 in, then 6.858 cm, then 68.58 mm. This is float
        // division, so a zero dpi gives infinity instead of throwing.
        widthInch = widthPixel / xdpi;
        heightInch = heightPixel / ydpi;

        Log.d(TAG, "getScreenSize: in Inch: height is: " + heightInch + " width = " + widthInch);
        float inchToCM = 2.54F;
        widthCM = widthInch * inchToCM;
        heightCM = heightInch * inchToCM;

        Log.d(TAG, "getScreenSize: in CM: height is: " + heightCM + " width = " + widthCM);

        widthMM = widthCM * 10;
        heightMM = heightCM * 10;

        Log.d(TAG, "getScreenSize: in MM: height is: " + heightMM + " width = " + widthMM);

        final String mSep = System.getProperty("line.separator");
        // Returns the width and height in centimetres followed by "3", joined by the line
        // separator.
        return widthCM + mSep + heightCM + mSep + "3";
    }
}
