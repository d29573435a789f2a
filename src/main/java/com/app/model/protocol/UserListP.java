package com.app.model.protocol;

public class UserListP extends BaseProtocol {
}
