/*
 * Wraps one MediaPlayer for looping or one-shot playback from content URIs or asset descriptors,
 * with stereo balance, percentage volume and stepwise fades. Play methods put a new MediaPlayer in
 * the player field, usually after stopPlayback(true) has discarded the old one. Each registers a
 * completion listener that releases the player and sets the released flag. Fades run as delayed
 * messages on a main-looper Handler that re-posts itself every fadeDelayMs until the target is
 * reached. The player, volume and released fields are shared by all these paths, and most public
 * methods are synchronized on the instance.
 */
package com.quavofen.libemdr3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavofen.mylib.android.AppUtils;

import java.io.IOException;

public class SoundPlayer {
    private MediaPlayer player;
    /**
     * Current fade level, from 0.0 to 1.0. setBalance and setVolumePercent change the player's
     * gain directly without updating this field, so a later fade steps from the field's old value.
     */
    private float volume = 1.0f;
    /**
     * Message codes the handler dispatches on; the two values must stay distinct.
     */
    private int fadeInMessage = 100;
    private int fadeOutMessage = 101;
    /**
     * Delay between fade steps. At 0.1 per step, a full fade between 0.0 and 1.0 takes about ten
     * steps, roughly four seconds.
     */
    private int fadeDelayMs = 400;
    /**
     * True once the current player was released by completion or fade-out while the player field
     * still references it. stopPlayback checks it to avoid calling into a released MediaPlayer,
     * and the play methods set it back to false.
     */
    private boolean released;

    /**
     * Called from completion callbacks and at the end of fade-out. The player field keeps pointing
     * at the released instance, which is why isPlaying swallows exceptions and stopPlayback checks
     * released.
     */
    private synchronized void releasePlayer(MediaPlayer player) {
        player.release();
        this.released = true;
    }

    /**
     * Bound to the main looper, so fade steps run on the main thread whichever thread started
     * playback.
     */
    @SuppressLint({"HandlerLeak"})
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == SoundPlayer.this.fadeInMessage) {
                SoundPlayer.this.fadeIn();
            } else if (msg.what == SoundPlayer.this.fadeOutMessage) {
                SoundPlayer.this.fadeOut();
            }
        }
    };

    /**
     * When nothing is playing, it starts silent from the beginning; each later message raises the
     * volume by 0.1 and re-posts until 1.0. For example, the volume goes 0.0, then 0.1 after 400
     * ms, then 0.2, and so on.
     */
    private synchronized void fadeIn() {
        if (this.player == null) {
            return;
        }
        if (!isPlaying()) {
            this.volume = 0.0f;
            this.player.setVolume(this.volume, this.volume);
            this.player.seekTo(0);
            this.player.start();
            this.handler.sendEmptyMessageDelayed(this.fadeInMessage, this.fadeDelayMs);
        } else {
            this.volume += 0.1f;
            if (this.volume < 1.0f) {
                this.handler.sendEmptyMessageDelayed(this.fadeInMessage, this.fadeDelayMs);
            } else {
                // Pins the last step to exactly 1.0, since repeated float additions of 0.1 do not
                // land on it exactly.
                this.volume = 1.0f;
            }
            this.player.setVolume(this.volume, this.volume);
        }
    }

    /**
     * Lowers the volume by 0.1 per message. Once it falls below 0.1 the player is stopped and
     * released instead of being set, and no further message is posted. Example: from 1.0 the steps
     * go 0.9, 0.8 and on down to about 0.1, then playback stops.
     */
    private synchronized void fadeOut() {
        if (this.player == null) {
            return;
        }
        // A player that already finished or was released ends the fade chain here.
        if (!isPlaying()) {
            return;
        }
        this.volume -= 0.1f;
        if (this.volume < 0.1f) {
            this.player.stop();
            releasePlayer(this.player);
            return;
        } else {
            this.handler.sendEmptyMessageDelayed(this.fadeOutMessage, this.fadeDelayMs);
        }
        this.player.setVolume(this.volume, this.volume);
    }

    /**
     * Limits a gain to the 0.0 to 1.0 range that MediaPlayer.setVolume accepts.
     */
    private float clampVolume(float value) {
        if (value < 0.0f) {
            value = 0.0f;
        }
        if (value > 1.0f) {
            return 1.0f;
        }
        return value;
    }

    /**
     * Any exception, such as IllegalStateException from a released player, counts as not playing.
     */
    private boolean isPlaying() {
        boolean ret = false;
        try {
            if (this.player == null) {
                return false;
            }
            ret = this.player.isPlaying();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Fades out rather than cutting off; stopPlayback(true) is the immediate path.
     */
    public synchronized void stop() {
        stopPlayback(false);
    }

    /**
     * Asynchronous setup: playback starts in onPrepared once preparation finishes, so the calling
     * play method returns before any sound begins. It only configures a player that is not
     * playing.
     */
    private void preparePlayer(boolean looping) {
        if (!isPlaying()) {
            this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    SoundPlayer.this.releasePlayer(player);
                }
            });
            this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    SoundPlayer.this.player.start();
                }
            });
            this.volume = 1.0f;
            this.player.prepareAsync();
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.player.setLooping(looping);
            this.player.setVolume(this.volume, this.volume);
            this.player.setOnBufferingUpdateListener(new BufferingListener());
        }
    }

    private class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
        private BufferingListener() {
        }

        public void onBufferingUpdate(MediaPlayer player, int percent) {
        }
    }

    /**
     * Prepares synchronously on the calling thread and starts a looping track at full volume. The
     * call is ignored if something is already playing, and data-source or preparation failures are
     * only printed.
     */
    public synchronized void play(Context context, Uri sound) {
        if (sound == null) {
            return;
        }
        if (!isPlaying()) {
            stopPlayback(true);
            try {
                this.player = new MediaPlayer();
                this.released = false;
                this.player.setDataSource(context, sound);
                this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        SoundPlayer.this.releasePlayer(player);
                    }
                });
                this.volume = 1.0f;
                this.player.prepare();
                this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.player.setLooping(true);
                this.player.setVolume(this.volume, this.volume);
                this.player.setOnBufferingUpdateListener(new BufferingListener());
                this.player.setOnPreparedListener(new PreparedListener());
                this.player.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e2) {
                e2.printStackTrace();
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Ignored while playing. Otherwise it replaces the player and hands off to preparePlayer, so
     * the start happens later in the prepared callback.
     */
    public synchronized void playAsset(AssetFileDescriptor afd, boolean looping) {
        if (isPlaying()) {
            return;
        }
        stopPlayback(true);
        this.player = new MediaPlayer();
        this.released = false;
        try {
            this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            preparePlayer(looping);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }

    public synchronized void play(AssetFileDescriptor afd) {
        playAsset(afd, false);
    }

    /**
     * One-shot playback that stops the previous player only if it is still playing. The balance
     * set afterwards overrides the volume applied just before.
     */
    public synchronized void playWithBalance(Context context, Uri sound, int balance) {
        if (sound == null) {
            return;
        }
        if (isPlaying()) {
            stopPlayback(true);
        }
        try {
            this.player = new MediaPlayer();
            this.player.setDataSource(context, sound);
            this.player.prepare();
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.player.setLooping(false);
            this.player.setVolume(this.volume, this.volume);
            this.player.setOnBufferingUpdateListener(new BufferingListener());
            this.player.setOnPreparedListener(new PreparedListener());
            this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    SoundPlayer.this.releasePlayer(player);
                }
            });
            setBalance(balance);
            this.player.start();
            this.released = false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Always discards any current player immediately, then plays once with the given balance. Only
     * IOException is caught here, unlike the other play methods.
     */
    public synchronized void playAssetWithBalance(AssetFileDescriptor afd, int balance) {
        AppUtils.logDebugTagged("MyAudio", "1 start..");
        stopPlayback(true);
        try {
            this.player = new MediaPlayer();
            this.player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            this.player.prepare();
            this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.player.setLooping(false);
            this.player.setOnBufferingUpdateListener(new BufferingListener());
            this.player.setOnPreparedListener(new PreparedListener());
            this.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    SoundPlayer.this.releasePlayer(player);
                }
            });
            setBalance(balance);
            this.released = false;
            this.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        AppUtils.logDebugTagged("MyAudio", "1 done..");
    }

    /**
     * Each side is doubled, then clamped. Balance 50 gives 1.0 on both sides; 25 gives left 1.5,
     * clamped to 1.0, and right 0.5. 0 or 100 silences one side, and values outside 0 to 100 are
     * clamped by the same math.
     */
    @SuppressLint({"DefaultLocale"})
    public void setBalance(int balance) {
        if (this.player == null) {
            return;
        }
        float left = clampVolume(((100 - balance) * 2) / 100.0f);
        float right = clampVolume((balance * 2) / 100.0f);
        this.player.setVolume(left, right);
    }

    /**
     * Clamps the percentage to 0 through 100 and scales it to a gain, for example 35 becomes 0.35
     * on both channels and 150 becomes 1.0.
     */
    public void setVolumePercent(int volume) {
        if (this.player == null) {
            return;
        }
        float newVolume = volume;
        if (newVolume < 0.0f) {
            newVolume = 0.0f;
        }
        if (newVolume > 100.0f) {
            newVolume = 100.0f;
        }
        float newVolume2 = (float) (((double) newVolume) / 100.0d);
        this.player.setVolume(newVolume2, newVolume2);
    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener {
        private PreparedListener() {
        }

        public void onPrepared(MediaPlayer player) {
        }
    }

    /**
     * With immediate true, the player is stopped, reset, released and the field cleared. Otherwise
     * a fade-out message is posted, and the player stays set until fadeOut releases it. A player
     * already released by completion or a fade is left untouched.
     */
    public synchronized void stopPlayback(boolean immediate) {
        if (this.player == null) {
            return;
        }
        if (!this.released) {
            if (immediate) {
                AppUtils.logDebugTagged("MyAudio", "immediate");
                if (isPlaying()) {
                    this.player.stop();
                }
                this.player.reset();
                this.player.release();
                this.player = null;
            } else {
                AppUtils.logDebugTagged("MyAudio", "fadeout");
                this.handler.sendEmptyMessage(this.fadeOutMessage);
            }
        }
    }
}
