/*
 * SurfaceView that draws one static frame onto a given holder. A frame is drawn when drawing turns
 * on, when a holder is set, and when the surface is created or resized; each draw locks the
 * canvas, paints the picture and posts it. drawPicture is static, so any canvas can get the same
 * picture.
 */
package com.syvetor.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syvetor.step.R;

/**
 * Draws the live wallpaper's picture on a surface while drawing is on: its own, in the
 * preview, or the wallpaper engine's.
 */
public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private boolean drawing;

    public ReviewSurfaceView(Context context) {
        super(context);
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
        drawFrame();
    }

    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
        holder.addCallback(this);
        drawFrame();
    }

    private void drawFrame() {
        // Drawing starts off, so setHolder alone draws nothing until setDrawing(true).
        if (!drawing || holder == null) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null while the surface isn't ready; surfaceCreated draws the frame
        // later.
        if (canvas == null) {
            return;
        }
        try {
            drawPicture(getContext(), canvas);
        } finally {
            // Posting in finally releases the surface lock even if painting throws.
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * The wallpaper's picture: a white disc on the wallpaper colour.
     */
    public static void drawPicture(Context context, Canvas canvas) {
        canvas.drawColor(context.getColor(R.color.wallpaper));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The radius is a quarter of the shorter side: on 1080x1920 the disc has radius 270 around
        // the centre (540, 960).
        canvas.drawCircle(canvas.getWidth() / 2f, canvas.getHeight() / 2f,
                Math.min(canvas.getWidth(), canvas.getHeight()) / 4f, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
