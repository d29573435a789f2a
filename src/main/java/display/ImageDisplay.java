/*
 * Plays an audio clip for an icon and marks the icon as selected while the sound plays. Only one
 * clip is held at a time: display releases the previous player and clears the previous icon before
 * starting a new one, and release stops and clears both.
 */
package display;

import android.content.Context;
import android.widget.ImageView;

import audio.AudioPlayer;

/**
 * 在一个图标上“展示”一段语音：播放它，播放期间图标为选中状态
 */
public class ImageDisplay {

    /**
     * Player for the current clip; null before anything starts and after release.
     */
    private AudioPlayer audioPlayer;
    /**
     * Icon of the current clip, deselected when it is released.
     */
    private ImageView playingView;

    /**
     * @param looping      循环播放
     * @param requestFocus 让别的声音暂停
     */
    public void display(Context context, String url, final ImageView view, boolean looping, boolean requestFocus) {
        // Stops the earlier clip and deselects its icon first, so two clips never overlap.
        release();
        playingView = view;
        audioPlayer = new AudioPlayer(new AudioPlayer.Listener() {
            @Override
            public void onStop() {
                // Stop, pause and error all clear the selected state; only play sets it.
                view.setSelected(false);
            }

            @Override
            public void onPlay() {
                view.setSelected(true);
            }

            @Override
            public void onPause() {
                view.setSelected(false);
            }

            @Override
            public void onProgress(int position) {
            }

            @Override
            public void onError(String message) {
                view.setSelected(false);
            }
        });
        audioPlayer.play(context, url, null, looping, false, requestFocus);
    }

    public void release() {
        // Both null checks make release do nothing when nothing is held, so it can be called more
        // than once.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (playingView != null) {
            playingView.setSelected(false);
            playingView = null;
        }
    }
}
