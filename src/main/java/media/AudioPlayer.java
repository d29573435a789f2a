/*
 * Plays one audio URL at a time through a single MediaPlayer and tracks which URL is playing. play
 * stops any current track first, prepares synchronously and records the player only after start.
 * On completion the player is released before the listener is called.
 */
package media;

import android.media.MediaPlayer;

/**
 * 播放语音消息（MediaPlayer）：同一时间只放一条，放完回调
 */
public class AudioPlayer {

    public interface Listener {
        void onCompletion();
    }

    private MediaPlayer player;
    private String playingUrl;

    /**
     * 开始播放；播放不了时返回 false
     */
    public boolean play(String url, final Listener listener) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepare blocks until the source is ready. On any failure the half-built player is
            // released and nothing is recorded, so isPlaying stays false.
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            return false;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            // stop runs before the listener, so isPlaying already returns false when the callback
            // runs.
            stop();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        mediaPlayer.start();
        player = mediaPlayer;
        playingUrl = url;
        return true;
    }

    public boolean isPlaying(String url) {
        return player != null && url != null && url.equals(playingUrl);
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            playingUrl = null;
        }
    }
}
