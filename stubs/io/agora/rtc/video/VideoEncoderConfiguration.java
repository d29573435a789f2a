package io.agora.rtc.video;

/**
 * Stand-in for the Agora RTC SDK's encoder settings (a device/native engine that can't run here):
 * size, frame rate, bitrate and orientation as the app gives them; nothing is encoded.
 */
public class VideoEncoderConfiguration {

    public static class VideoDimensions {
        public final int width;
        public final int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    public static final VideoDimensions VD_320x180 = new VideoDimensions(320, 180);

    /**
     * Only 15 and 24 fps exist here, while the Agora SDK's enum lists more rates.
     */
    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15), FRAME_RATE_FPS_24(24);

        public final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }
    }

    public enum ORIENTATION_MODE { ORIENTATION_MODE_ADAPTIVE }

    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.value;
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
