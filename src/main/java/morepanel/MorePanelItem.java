/*
 * Immutable entry for the input bar's more panel: type names the action passed back on click, and
 * the title and icon resource are used for display.
 */
package morepanel;

/**
 * 输入栏"更多"面板的一项：type 是点击时回调的动作（camera、image、gift、send_redpacket ...）
 */
public class MorePanelItem {

    private final String type;
    private final String title;
    private final int iconResId;

    public MorePanelItem(String type, String title, int iconResId) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
