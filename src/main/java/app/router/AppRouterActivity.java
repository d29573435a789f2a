package app.router;

import app.api.HostApi;

/**
 * 应用路由：打开各页面与弹窗。
 */
public class AppRouterActivity implements HostApi {
}
