/*
 * Sleeps on a worker thread for delayMs, then posts a PostedCallback so the stored callback runs
 * on the handler's own thread.
 */
package com.quavofen.libemdr3;

import android.os.Handler;

class DelayRunnable implements Runnable {
    final int delayMs;
    final Handler handler;
    final Emdr3Activity.Callback callback;

    DelayRunnable(Emdr3Activity.EmdrRestarter restarter, int delayMs, Handler handler, Emdr3Activity.Callback callback) {
        this.delayMs = delayMs;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delayMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupted sleep still posts, so the callback then runs early rather than never.
        handler.post(new PostedCallback(this));
    }
}
