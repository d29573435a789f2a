/*
 * Both methods build a new JsonEventBuilder; createBuilder only delegates to newBuilder.
 */
package app.event.report;

public class EventBuilderFactory {

    public static EventBuilder createBuilder() {

        return newBuilder();
    }

    public static EventBuilder newBuilder() {
        return new JsonEventBuilder();

    }
}
