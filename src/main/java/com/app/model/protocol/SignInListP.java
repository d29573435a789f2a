package com.app.model.protocol;

public class SignInListP extends BaseProtocol {
}
