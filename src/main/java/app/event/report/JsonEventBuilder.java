/*
 * Stores event fields in a CallbackParams map and serializes them to JSON. A ver entry of 6 is
 * written by the constructor and again by reset() after the map is cleared, and booleans go in as
 * the numeric codes from toCode.
 */
package app.event.report;

import params.CallbackParams;

public class JsonEventBuilder extends EventBuilder {

    public CallbackParams params = new CallbackParams();

    public JsonEventBuilder() {
        writeVersion();
    }

    @Override
    public void reset() {
        params.clear();
        writeVersion();
    }

    public final void writeVersion() {
        int version = 6;
        params.put("ver", version);
    }

    @Override
    public void putString(String name, String value) {
        params.put(name, value);
    }

    @Override
    public void putInt(String name, int value) {
        params.put(name, value);
    }

    @Override
    public void putLong(String name, long value) {
        params.put(name, value);
    }


    @Override
    public void putBoolean(String name, boolean value) {
        params.put(name, toCode(value));
    }

    @Override
    public String toJsonString() {
        String ret = params.toJSONString();

        // Only the map is emptied here and ver is not written back, so the next event built on
        // this instance has no ver field unless reset() runs first.
        params.clear();

        return ret;
    }

}
