package app.api;

/**
 * 会话接口（ServiceLocator.locateTopic 返回）。
 */
public interface SessionApi {
}
