/*
 * Wallpaper service whose engine draws through a ReviewSurfaceView bound to the engine's surface,
 * and only while the engine is visible. When a preview engine ends without the app's wallpaper
 * having been set, it posts RejectWallpaperEvent on the default EventBus.
 */
package com.syvetor.wallpager;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.syvetor.yyw.event.wallpaper.RejectWallpaperEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's live wallpaper: the picture that ReviewSurfaceView draws.
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new ReviewEngine();
    }

    private class ReviewEngine extends Engine {
        private ReviewSurfaceView view;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The view is not added to a window; it only draws onto the engine's holder.
            view = new ReviewSurfaceView(LiveWallpaperService.this);
            view.setHolder(surfaceHolder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            view.setDrawing(visible);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // the preview was left without the wallpaper being set
            if (isPreview() && !LiveWallpaperHelper.Companion.isLiveWallpaperSet(LiveWallpaperService.this)) {
                EventBus.getDefault().post(new RejectWallpaperEvent());
            }
        }
    }
}
