package com.app.model.protocol;

public class WishP extends BaseProtocol {
}
