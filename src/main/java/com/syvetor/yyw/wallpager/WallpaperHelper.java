/*
 * Two wallpaper paths. Companion.requestSetLiveWallpaper asks LiveWallpaperHelper whether the
 * app's live wallpaper is set and otherwise opens the system chooser. apply renders the preview
 * picture into a screen-sized bitmap and sets it as the still wallpaper.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.wallpager.LiveWallpaperHelper;
import com.syvetor.wallpager.ReviewSurfaceView;

import java.io.IOException;

public class WallpaperHelper {
    private static final WallpaperHelper instance = new WallpaperHelper();

    public static class Companion {
        public static WallpaperHelper getInstance() {
            return instance;
        }

        /**
         * Runs alreadySet when the app's live wallpaper is set; else opens the chooser and runs started.
         */
        public static void requestSetLiveWallpaper(Activity activity, int requestCode, Runnable alreadySet, Runnable started) {
            if (isWallpaperSet(activity)) {
                alreadySet.run();
            } else {
                LiveWallpaperHelper.Companion.startSetLiveWallpaper(activity, requestCode);
                // started runs as soon as the chooser is launched, before the user picks anything,
                // so it cannot tell whether the wallpaper got set.
                started.run();
            }
        }

        public static boolean isWallpaperSet(Context context) {
            return LiveWallpaperHelper.Companion.isLiveWallpaperSet(context);
        }
    }

    /**
     * Sets the wallpaper's picture as the system wallpaper.
     */
    public void apply() {
        Context context = AppContextHolder.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // One full-screen ARGB_8888 bitmap at 4 bytes a pixel: a 1080 × 2400 screen takes
        // 10,368,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        ReviewSurfaceView.drawPicture(context, new Canvas(bitmap));
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            // Wrapped unchecked, so callers need no try block but get an IllegalStateException on
            // failure.
            throw new IllegalStateException(e);
        }
    }
}
