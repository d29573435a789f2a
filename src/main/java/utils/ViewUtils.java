package utils;

/**
 * util.ViewUtils 的另一个名字。
 */
public class ViewUtils extends util.ViewUtils {
}
