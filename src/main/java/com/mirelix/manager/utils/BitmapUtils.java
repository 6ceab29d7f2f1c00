/*
 * Scales bitmaps and writes them as JPEG files into the app's internal files directory, which it
 * gets from the GlobalContext singleton.
 */
package com.mirelix.manager.utils;

import android.graphics.Bitmap;

import com.mirelix.manager.support.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Stretches the bitmap to exactly width by height without keeping its aspect ratio; true turns
     * on filtering while scaling.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as a JPEG to the app's files under fileName; null when that fails.
     */
    public static File saveBmpFile(Bitmap bitmap, String fileName) {
        // FileOutputStream truncates an existing file of the same name, so a save replaces it.
        File file = new File(GlobalContext.getGlobalContext().getFilesDir(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // 100 is the top of JPEG's 0 to 100 quality scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
