/*
 * Receives the registration id once push registration finishes.
 */
package pushcallback;

/**
 * 推送注册的结果：带厂商前缀的注册 id（如 "oppo_" + id）
 */
public interface PushResultCallback {

    void onResult(String registerId);
}
