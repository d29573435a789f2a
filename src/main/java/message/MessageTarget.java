/*
 * Lazily created singleton that holds the one-key login switch and forwards top-space adjustment
 * to screen.MessageTarget.
 */
package message;

import android.app.Activity;
import android.view.View;

/**
 * 登录方式的开关；页面顶部空间
 */
public class MessageTarget {

    private static MessageTarget instance;

    /**
     * 本机号码一键登录可用时为 true（要有运营商的一键登录服务，这里没有，所以一直是 false）
     */
    public boolean oneKeyLoginEnabled;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MessageTarget getInstance() {
        if (instance == null) {
            instance = new MessageTarget();
        }
        return instance;
    }

    /**
     * 页面顶部空间（同 screen.MessageTarget 的 adjustTopSpace）
     */
    public void attach(Activity activity, View view) {
        screen.MessageTarget.getInstance().adjustTopSpace(activity, view);
    }
}
