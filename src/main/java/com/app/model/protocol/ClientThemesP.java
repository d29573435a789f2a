package com.app.model.protocol;

/**
 * 客户端主题
 */
public class ClientThemesP extends BaseProtocol {

}
