/*
 * Runs on the handler's thread and invokes the callback held by its DelayRunnable.
 */
package com.quavofen.libemdr3;

class PostedCallback implements Runnable {
    final DelayRunnable delayRunnable;
    PostedCallback(DelayRunnable runnable) {
        delayRunnable = runnable;
    }
    @Override
    public void run() {
        delayRunnable.callback.run();
    }
}
