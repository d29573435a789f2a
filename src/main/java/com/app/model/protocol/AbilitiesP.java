package com.app.model.protocol;

public class AbilitiesP extends BaseProtocol {
}
