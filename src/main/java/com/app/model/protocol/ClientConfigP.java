package com.app.model.protocol;

public class ClientConfigP extends BaseProtocol {

    private String rank_client_url;
    private String home_bg_url;
    private boolean is_birthday;

    public String getRank_client_url() {
        return rank_client_url;
    }

    public String getHome_bg_url() {
        return home_bg_url;
    }

    public boolean isIs_birthday() {
        return is_birthday;
    }
}
