/*
 * Gets the live-room API from the ServiceLocator.
 */
package api;

import app.api.LiveRoomApi;
import app.api.ServiceLocator;

/**
 * 取接口的另一个入口
 */
public class BaseControllerFactory {

    public static LiveRoomApi getLiveController() {
        return ServiceLocator.locateLiveRoomApi();
    }
}
