/*
 * Callback for pages that get engine state changes.
 */
package agoracallback;

/**
 * 收引擎状态的页面
 */
public interface AgoraListener {
    void agoraStatus(int state, int uid, String msg);
}
