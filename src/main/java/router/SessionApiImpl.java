/*
 * Holds one SessionApi instance, created at class load, with no methods of its own beyond
 * getInstance.
 */
package router;

import app.api.SessionApi;

/**
 * SessionApi 的实现。
 */
public class SessionApiImpl implements SessionApi {

    private static final SessionApiImpl instance = new SessionApiImpl();

    public static SessionApiImpl getInstance() {
        return instance;
    }
}
