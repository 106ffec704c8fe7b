/*
 * Checks and requests the app's live wallpaper through WallpaperManager, naming it by the
 * LiveWallpaperService component in both cases.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LiveWallpaperHelper {

    public static class Companion {

        /**
         * Whether the app's own live wallpaper is the one set.
         */
        public static boolean isLiveWallpaperSet(Context context) {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // getWallpaperInfo is null while a static image is the wallpaper, which counts as not
            // set.
            return info != null && info.getComponent().equals(new ComponentName(context, LiveWallpaperService.class));
        }

        /**
         * Opens the system chooser on the app's live wallpaper.
         */
        public static void startSetLiveWallpaper(Activity activity, int requestCode) {
            // The system chooser opens on this component, and its result returns to the activity
            // under requestCode.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, LiveWallpaperService.class));
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
