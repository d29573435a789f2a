/*
 * Mutable holder for an incoming-call dialog, filled through setters; each field stays null until
 * it is set.
 */
package call;

import com.app.model.protocol.bean.User;

/**
 * 来电弹窗的内容：来电的人、消息和附带的原因
 */
public class CallDialogInfo {

    private User user;
    private String message;
    private String extra;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
