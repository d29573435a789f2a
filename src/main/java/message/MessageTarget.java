package message;

import android.app.Activity;
import android.view.View;

/**
 * 页面顶部空间（attach 同 screen.MessageTarget 的 adjustTopSpace）
 */
public class MessageTarget {

    private static final MessageTarget instance = new MessageTarget();

    public static MessageTarget getInstance() {
        return instance;
    }

    public void attach(Activity activity, View view) {
        screen.MessageTarget.getInstance().adjustTopSpace(activity, view);
    }
}
