/*
 * Immutable dialog menu entry that carries either an icon or a subtitle, never both. The icon
 * constructor sets subtitle to null and the subtitle constructor sets iconResId to 0, so a caller
 * can test either field to choose what to show.
 */
package menu;

/**
 * 弹窗菜单的一项：标题、图标（iconResId）或右侧说明（subtitle）；菜单按标题分辨点的是哪项
 */
public class DialogMenuItem {

    private final String title;
    private final int id;
    private final int iconResId;
    private final String subtitle;

    public DialogMenuItem(String title, int id, int iconResId) {
        this.title = title;
        this.id = id;
        this.iconResId = iconResId;
        this.subtitle = null;
    }

    public DialogMenuItem(String title, int id, String subtitle) {
        this.title = title;
        this.id = id;
        this.iconResId = 0;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
