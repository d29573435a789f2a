/*
 * Color span for one @-mention that also carries the user's id and name.
 */
package TextProcessingHelper;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 输入框里的 @某人：带被 @ 用户的 id 和昵称，按给定颜色显示
 */
public class MentionSpan extends ForegroundColorSpan {

    private final String userId;
    private final String name;

    public MentionSpan(String userId, String name, String color) {
        // A null or empty color gives blue; any other string goes to Color.parseColor, which
        // throws IllegalArgumentException if it cannot parse it.
        super(TextUtils.isEmpty(color) ? Color.BLUE : Color.parseColor(color));
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
