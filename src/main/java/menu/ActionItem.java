/*
 * Holds one menu entry: a title, an action name that getAction, getKey and setType all read or
 * write, and an optional value, icon and subtitle. The colour comes either as a resource id
 * (colorRes, where -1 means the default) or as a raw colour value, depending on the constructor
 * used.
 */
package menu;

/**
 * 菜单里的一项：标题、动作名（key，也叫 type）、颜色，可带一个值、图标和副标题
 */
public class ActionItem {

    private final String title;
    private String action;
    /**
     * Defaults to -1, so the title-only and raw-colour constructors keep the default-colour
     * marker.
     */
    private int colorRes = -1;
    /**
     * Stays 0 unless the (title, color) constructor is used, so a reader should check colorRes
     * first.
     */
    private int color;
    private Object value;
    private int iconRes;
    private String subtitle;

    /**
     * @param colorRes 标题颜色的资源，-1 为默认颜色
     */
    public ActionItem(String title, String action, int colorRes) {
        this.title = title;
        this.action = action;
        // The three-argument constructor stores whatever colorRes it is given, including -1 for
        // the default colour.
        this.colorRes = colorRes;
    }

    public ActionItem(String title, String action, int colorRes, Object value) {
        this(title, action, colorRes);
        this.value = value;
    }

    public ActionItem(String title) {
        this.title = title;
    }

    /**
     * @param color 标题颜色的色值
     */
    public ActionItem(String title, int color) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    /**
     * 与 getAction 相同
     */
    public String getKey() {
        return action;
    }

    /**
     * 设动作名（与构造时给的 action 是同一个）
     */
    public void setType(String type) {
        this.action = type;
    }

    public Object getValue() {
        return value;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getColor() {
        return color;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
