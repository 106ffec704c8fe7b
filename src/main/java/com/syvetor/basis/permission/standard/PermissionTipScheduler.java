/*
 * Shows the tip activity from the main thread, one tip at a time. showTip drops any queued show,
 * closes the current tip through the runnable from the last start, stores the content and posts a
 * show message. The handler then starts the activity with that stored content.
 */
package com.syvetor.basis.permission.standard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PermissionTipScheduler {
    private final int MSG_SHOW = 1;

    private String tipContent;

    private Runnable finishRunnable = null;

    private Handler handler;

    public PermissionTipScheduler() {
        handler = new TipHandler(Looper.getMainLooper());
    }

    /**
     * finishRunnable is kept after running, so a repeated call runs the same shared runnable
     * again.
     */
    public void cancelPendingShow(){
        handler.removeMessages(MSG_SHOW);

        if(finishRunnable != null){
            finishRunnable.run();
        }
    }

    public void showTip(String content){
        cancelPendingShow();
        tipContent = content;
        Message message = handler.obtainMessage(MSG_SHOW);
        // Even with zero delay, the start runs later on the main looper.
        handler.sendMessageDelayed(message,0);
    }

    private class TipHandler extends Handler{
        TipHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == MSG_SHOW){
                // tipContent is read when the message is handled, so the latest showTip content is
                // used.
                finishRunnable = GZPermissionTipActivity.start(tipContent);
            }
        }
    }
}
