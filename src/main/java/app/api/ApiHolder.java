/*
 * Gets the router and API services through ServiceLocator static methods; the nested types add no
 * members of their own.
 */
package app.api;

import app.router.AppRouterActivity;

/**
 * 服务与路由的持有者；嵌套的 ApiService、ConfigApi、ServiceLocator 是 app.api 中同名类型的别名。
 */
public class ApiHolder {

    /**
     * 应用路由
     */
    public static AppRouterActivity getInstance() {
        // The router comes from the ServiceLocator's host.
        return ServiceLocator.locateHost();
    }

    public interface ApiService extends app.api.ApiService {
    }

    public interface ConfigApi extends app.api.ConfigApi {
    }

    public static class ServiceLocator extends app.api.ServiceLocator {

        public static ApiService locateApi() {
            // These statics hide the parent's methods of the same name when called as
            // ApiHolder.ServiceLocator.
            return router.ApiServiceImpl.getInstance();
        }

        public static ConfigApi locateConfigApi() {
            return router.ConfigApiImpl.getInstance();
        }
    }
}
