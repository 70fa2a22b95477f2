/*
 * Shows a full-screen bar image sized to this display, and offers a navigation drawer with a
 * display-info dialog. On each resume, DeviceInfoManager.getScreenSize refreshes its static
 * measurement fields. Their pixel size and dpi, plus BAR_WIDTH, go to ImageBuilder.genImage, and
 * the returned bitmap fills the image view. Choosing the device_info drawer item formats those
 * same static fields into text and shows it in a dialog that only its OK button closes.
 */
package com.intel.realsenseviewer17613;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

public class CalibrationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    private static final String TAG = CalibrationActivity.class.getSimpleName();
    /**
     * Passed unchanged as the barWidth argument of genImage on every resume.
     */
    public final static double BAR_WIDTH = 10.0;
    private AlertDialog mDialog;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calibration);
        navigationView = findViewById(R.id.nav_view);
        // Registering this activity routes drawer menu taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.makeFullScreenForDrawerActivity(this);
        // The returned string is ignored; the call matters because it overwrites the static fields
        // read on the next lines, so it must come before genImage.
        DeviceInfoManager.getScreenSize(this);
        Log.d(TAG, "onResume: call ImageGen");
        Bitmap bmp = ImageBuilder.genImage(this, DeviceInfoManager.widthPixel, DeviceInfoManager.heightPixel,
                DeviceInfoManager.xdpi, DeviceInfoManager.ydpi, BAR_WIDTH);
        ImageView myView = findViewById(R.id.my_view);
        myView.setImageBitmap(bmp);
    }



    private void showDeviceInfoDialog(String content) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Display Info");
        dialogBuilder.setMessage(content);
        // Pressing OK runs this listener, which re-applies the drawer-activity full-screen setting
        // after the dialog is closed.
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                Utils.makeFullScreenForDrawerActivity(CalibrationActivity.this);
            }
        });
        mDialog = dialogBuilder.create();
        // With both cancel paths turned off, back presses and outside taps leave the dialog open,
        // so OK is its only exit.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Builds five label-then-value blocks separated by blank lines, with millimetres formatted to
     * one decimal, for example "68.6 x 152.4". It reads the static fields last set during
     * onResume.
     */
    private String getDeviceInfo() {
        String mSep = System.getProperty("line.separator");
        String wh_mm = "Dimensions in mm " + mSep
                + String.format("%.1f",DeviceInfoManager.widthMM) + " x "
                + String.format("%.1f",DeviceInfoManager.heightMM);
        String wh_pixel = "Dimensions in pixel " + mSep
                + DeviceInfoManager.widthPixel + " x " + DeviceInfoManager.heightPixel;
        String xdpi = "xdpi " + mSep + DeviceInfoManager.xdpi;
        String ydpi = "ydpi " + mSep + DeviceInfoManager.ydpi;
        String deviceName = Utils.getDeviceName();
        String info = "Device model" + mSep + deviceName;
        return wh_mm + mSep + mSep + wh_pixel + mSep + mSep
                + xdpi + mSep + mSep + ydpi + mSep + mSep + info;
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed() called");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; the activity handles back in the default way only when
        // the drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only device_info opens the dialog, but every item closes the drawer and returns true to
        // mark the selection as handled.
        if (item.getItemId() == R.id.device_info) {
            String info = getDeviceInfo();
            showDeviceInfoDialog(info);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
