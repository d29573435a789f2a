/*
 * Abstract builder for report events: typed put methods add named fields, reset starts over, and
 * toJsonString turns the collected fields into a string.
 */
package app.event.report;

public abstract class EventBuilder {

    public abstract void reset();

    public abstract void putString(String name, String value);

    public abstract void putInt(String name, int value);

    public abstract void putLong(String name, long value);

    public abstract void putBoolean(String name, boolean value);

    /**
     * 将布尔值转换成统计的数字
     */
    public int toCode(boolean value) {
        // true gives 3 and false gives 5, so putBoolean(name, true) in JsonEventBuilder stores the
        // number 3.
        return value ? 3 : 5;
    }

    public abstract String toJsonString();

}
