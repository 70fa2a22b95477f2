/*
 * Produces the bar image in native code and loads it as a Bitmap. genImage builds a PNG path in
 * the app's files directory and asks the native routine to write the file there only when it is
 * absent. It then decodes whatever file is at that path.
 */
package com.intel.realsenseviewer17613;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;

public class ImageBuilder {

    private static final String TAG = "ImageGen";
    private static final String BAR_IMAGE_FILE_NAME = "/bar_image.png";
    static {
        // Runs once when the class is first used, so the native method is bound before genImage
        // can call it.
        System.loadLibrary("image-generator");
    }

    public native static void nativeGenerateImage(String fileName, int width, int height, double xdpi,
                                                  double ydpi, double barWidth);

    public static Bitmap genImage(Context context, int width, int height, double xdpi, double ydpi, double barWidth) {
        File fileDir = context.getFilesDir();
        String fileName = fileDir.getAbsolutePath() + BAR_IMAGE_FILE_NAME;
        File imageFile = new File(fileName);
        Log.d(TAG, "genImage: fileDir is: " + imageFile.getAbsolutePath());
        Log.d(TAG, "width:"+width+", "+height);
        Log.d(TAG, "xdpi:"+xdpi+", "+ydpi);
        Log.d(TAG, "barWidth: "+barWidth);
        // Once the file exists, later calls skip generation even when they pass different
        // dimensions, dpi or bar width, and they decode the stored image instead.
        if (!imageFile.exists()) {
            nativeGenerateImage(fileName, width, height, xdpi, ydpi, barWidth);
        } else {
            Log.d(TAG, "genImage: image already generated");
        }
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(fileName);
    }
}
