package player;

import svga.SvgaCallback;

/**
 * SVGA 播放回调，同 svga.SvgaCallback；不关心的回调交给 SvgaPlayCallbackDefaults
 */
public interface SvgaPlayCallback extends SvgaCallback {
}
