package app.api;

/**
 * 家族与推荐用户接口（ServiceLocator.locateUserApi 返回），方法见 api.MessageTarget。
 */
public interface MessageTarget extends api.MessageTarget {
}
