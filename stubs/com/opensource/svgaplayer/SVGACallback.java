package com.opensource.svgaplayer;

/**
 * Stand-in for the SVGA player library's animation callback (the library is not served here).
 */
public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
