package svga;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGA 播放回调（播放库回调的另一个名字）
 */
public interface SvgaCallback extends SVGACallback {
}
