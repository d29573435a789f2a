package com.faceunity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Plain stand-in for FaceUnity's beauty control panel (an outside beauty SDK that can't run here):
 * one "美颜" level slider; the level is handed to the listener the broadcast sets, and save keeps it.
 */
public class BeautyControlView extends LinearLayout {

    public interface OnLevelListener {
        void onLevel(int level);
    }

    private final SeekBar seekBar;
    private OnLevelListener listener;
    private int savedLevel = 50;

    public BeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xE6202030);
        TextView title = new TextView(context);
        title.setText("美颜");
        title.setTextColor(0xFFFFFFFF);
        addView(title);
        seekBar = new SeekBar(context);
        seekBar.setProgress(savedLevel);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        addView(seekBar);
    }

    public void setOnLevelListener(OnLevelListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing, as this panel has no compare button, whereas FaceUnity's panel hides its
     * before/after compare button with it.
     */
    public void setHideIvCompare(boolean hide) {
    }

    public void onResume() {
        seekBar.setProgress(savedLevel);
    }

    public void save() {
        savedLevel = seekBar.getProgress();
    }
}
