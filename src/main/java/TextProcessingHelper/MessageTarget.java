/*
 * Builds mention text by putting "@" before the name.
 */
package TextProcessingHelper;

/**
 * @ 的写法：昵称前加 @
 */
public class MessageTarget {

    public String format(String name) {
        return "@" + name;
    }
}
