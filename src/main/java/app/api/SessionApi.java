package app.api;

/**
 * 会话接口（ServiceLocator.locateSessionApi 返回）。
 */
public interface SessionApi {
}
