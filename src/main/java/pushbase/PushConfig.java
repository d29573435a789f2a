/*
 * Holds a push vendor's app key and secret, both fixed at construction.
 */
package pushbase;

/**
 * 推送厂商的 app key 和 app secret
 */
public class PushConfig {

    private final String appKey;
    private final String appSecret;

    public PushConfig(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
