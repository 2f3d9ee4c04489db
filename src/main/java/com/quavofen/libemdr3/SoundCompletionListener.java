/*
 * Completion callback whose handler does nothing when a MediaPlayer finishes.
 */
package com.quavofen.libemdr3;

import android.media.MediaPlayer;

class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
    }
}
