/*
 * A source key for voice recordings; getKey and getValue both return the same string, "service"
 * for SERVICE.
 */
package k.i.w.i.m.sendvoice;

/**
 * 发语音的页面：SERVICE 是客服（系统）聊天
 */
public enum VoiceSendType implements AudioFromType {
    SERVICE("service");

    private final String key;

    VoiceSendType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return key;
    }
}
