/*
 * Robolectric tests of CalibrationActivity on the default 320 × 470 pixel, 160 dpi screen. They
 * cover the launched bar image and its stored file, reuse of an existing file, and the drawer's
 * device info dialog. They also check back-button handling and the centimetre screen size string.
 * The helpers read the displayed bitmap, test the immersive flags, open the drawer without
 * animation and run its close animation to completion.
 */
package com.intel.realsenseviewer17613;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalibrationActivityTest {

    /**
     * Holds only the three hiding flags, so the check passes whatever layout flags are also set.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private static Bitmap shown(CalibrationActivity activity) {
        ImageView view = activity.findViewById(R.id.my_view);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static boolean fullScreen(CalibrationActivity activity) {
        // Passes only when all three bits are present; one cleared flag fails the check.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & FULL_SCREEN) == FULL_SCREEN;
    }

    private static DrawerLayout openDrawer(CalibrationActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the slide animation, so the drawer is open as soon as this returns.
        drawer.openDrawer(GravityCompat.START, false);
        return drawer;
    }

    /** Runs the drawer's slide to its end: Robolectric draws nothing, so computeScroll is called here. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the main looper one second lets the posted close animation steps run before
        // the final scroll step is forced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTenMillimetreBarsFullScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolving the package's launch intent proves the manifest makes CalibrationActivity the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(CalibrationActivity.class.getName(), launch.getComponent().getClassName());
        CalibrationActivity activity =
                Robolectric.buildActivity(CalibrationActivity.class, launch).setup().get();
        Bitmap bmp = shown(activity);
        assertEquals(320, bmp.getWidth());
        assertEquals(470, bmp.getHeight());
        // 10 mm at 160 dpi is 63 pixels.
        assertEquals(Color.BLACK, bmp.getPixel(62, 0));
        // Bars alternate every 63 pixels: columns 0 to 62 are black and 63 to 125 are white.
        // Checking the bottom row shows the bars span the full height.
        assertEquals(Color.WHITE, bmp.getPixel(63, 469));
        // Column 126, that is 2 × 63, starts the second black bar.
        assertEquals(Color.BLACK, bmp.getPixel(126, 200));
        assertTrue(new File(activity.getFilesDir(), "bar_image.png").exists());
        assertTrue(fullScreen(activity));
    }

    @Test
    public void launchReusesStoredImage() {
        String stored = RuntimeEnvironment.getApplication().getFilesDir() + "/bar_image.png";
        // A file written first at 7 × 5 must be displayed as is, proving the activity loads it
        // instead of generating a new 320 × 470 image.
        ImageBuilder.nativeGenerateImage(stored, 7, 5, 160, 160, 10);
        Bitmap bmp = shown(Robolectric.setupActivity(CalibrationActivity.class));
        assertEquals(7, bmp.getWidth());
        assertEquals(5, bmp.getHeight());
    }

    @Test
    public void deviceInfoShowsDisplayMetricsUntilOk() {
        CalibrationActivity activity = Robolectric.setupActivity(CalibrationActivity.class);
        DrawerLayout drawer = openDrawer(activity);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Triggers the menu item as a tap would; it returns true only if the selection was
        // handled.
        assertTrue(nav.getMenu().performIdentifierAction(R.id.device_info, 0));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Display Info", shadowOf(dialog).getTitle());
        String n = System.lineSeparator();
        // 320 px / 160 dpi × 25.4 gives 50.8 mm, and 470 / 160 × 25.4 gives 74.6125 mm, shown to
        // one decimal as 74.6.
        assertEquals("Dimensions in mm " + n + "50.8 x 74.6" + n + n
                + "Dimensions in pixel " + n + "320 x 470" + n + n
                + "xdpi " + n + "160.0" + n + n + "ydpi " + n + "160.0" + n + n
                + "Device model" + n + Build.MANUFACTURER + " " + Build.MODEL,
                shadowOf(dialog).getMessage());
        // Back must not dismiss the dialog, so only the OK button closes it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Clearing the flags first makes the later full-screen assertion prove that pressing OK
        // restores immersive mode.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(fullScreen(activity));
    }

    @Test
    public void backClosesDrawerThenFinishes() {
        CalibrationActivity activity = Robolectric.setupActivity(CalibrationActivity.class);
        DrawerLayout drawer = openDrawer(activity);
        // The first back press only closes the open drawer; the second, with the drawer closed,
        // finishes the activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void screenSizeIsInCentimetres() {
        String n = System.lineSeparator();
        // Under xhdpi the screen is 640 × 940 px at 320 dpi, so 2 in × 2.54 gives 5.08 cm and
        // 2.9375 in × 2.54 gives 7.46125 cm.
        assertEquals("5.08" + n + "7.46125" + n + "3",
                DeviceInfoManager.getScreenSize(RuntimeEnvironment.getApplication()));
    }
}
