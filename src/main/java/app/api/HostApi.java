package app.api;

/**
 * 宿主接口：路由实现它，经 DialogApi.getHostApi() 取得。
 */
public interface HostApi {
}
