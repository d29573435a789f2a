/*
 * Same holder under the api package.
 */
package api;

/**
 * app.api.ApiHolder 的另一个名字。
 */
public class ApiHolder extends app.api.ApiHolder {

    /**
     * Hands on to the ServiceLocator.
     */
    public static ApiService locateApi() {
        return ServiceLocator.locateApi();
    }
}
