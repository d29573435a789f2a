package com.app.model.protocol;

public class BannerListP extends BaseProtocol {
}
