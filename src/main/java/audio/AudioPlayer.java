/*
 * Plays one sound at a time from a URL with MediaPlayer and reports play, pause, progress, stop
 * and error to a single Listener. play always tears down any previous player first, can take
 * transient audio focus, then prepares asynchronously and starts in the prepared callback. release
 * and stopPlayer share the teardown: stopPlayer reports the last position, frees the player and
 * gives back focus, and release also reports onStop, but only if a player existed.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Map;

/**
 * 播放一段声音（语音介绍、语音消息）：Android 的 MediaPlayer 播放，状态交给 Listener
 */
public class AudioPlayer {

    public interface Listener {
        void onStop();

        void onPlay();

        void onPause();

        void onProgress(int position);

        void onError(String message);
    }

    private final Listener listener;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    /**
     * Kept so that the exact same request object can be passed when focus is abandoned.
     */
    private AudioFocusRequest focusRequest;

    public AudioPlayer(Listener listener) {
        this.listener = listener;
    }

    /**
     * 播放 url（本地文件写作 file://路径）；正在播的先停掉
     *
     * @param headers      网络地址的请求头，可为 null
     * @param looping      循环播放
     * @param earpiece     从听筒播放（否则从扬声器）
     * @param requestFocus 用户点的播放：先拿到音频焦点，让别的声音暂停
     */
    public void play(Context context, String url, Map<String, String> headers, boolean looping,
                     boolean earpiece, boolean requestFocus) {
        // stopPlayer, not release, is used here, so a replaced clip reports its progress but not
        // onStop.
        stopPlayer();
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(earpiece ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        if (requestFocus) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Transient gain asks other audio to pause only for the length of this clip.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(attributes).build();
            audioManager.requestAudioFocus(focusRequest);
        }
        MediaPlayer player = new MediaPlayer();
        // Assigned before preparing, so pause, isPlaying and release can reach the player even
        // before it starts.
        mediaPlayer = player;
        try {
            player.setAudioAttributes(attributes);
            player.setLooping(looping);
            player.setDataSource(context, Uri.parse(url), headers);
            player.setOnPreparedListener(mp -> {
                mp.start();
                listener.onPlay();
            });
            // Completion goes through release, so a finished clip reports its final position and
            // then onStop.
            player.setOnCompletionListener(mp -> release());
            player.setOnErrorListener((mp, what, extra) -> {
                listener.onError("play error " + what);
                release();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            listener.onError(e.getMessage());
            release();
        }
    }

    public boolean isPlaying() {
        // Stays false until the prepared callback has started playback.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            listener.onPause();
        }
    }

    /**
     * 停止播放、放下播放器和音频焦点；正在播时回调 onStop
     */
    public void release() {
        if (mediaPlayer != null) {
            stopPlayer();
            listener.onStop();
        }
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            // The position is read before release, because the player can't be queried once it has
            // been released.
            listener.onProgress(mediaPlayer.getCurrentPosition());
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Focus is given back on its own check, so it is released even when no player exists.
        if (audioManager != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
            audioManager = null;
        }
    }
}
