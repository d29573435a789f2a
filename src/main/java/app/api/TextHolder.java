package app.api;

/**
 * 文本占位的持有者（DefaultText 的参数类型）。
 */
public interface TextHolder {
}
