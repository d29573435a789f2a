package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA 动画的回调（暂停、每帧、播完、重播），即播放库的 SVGACallback
 */
public interface SvgaCallback extends SVGACallback {
}
