/*
 * Supplies default text: the TextHolder argument is ignored, so null is accepted, and the result
 * is always the empty string.
 */
package app.api;

/**
 * 默认文本占位，始终返回空串。
 */
public final class DefaultText {

    public static String emptyText(TextHolder ignored) {
        return "";
    }

}
