// Stand-in for the maker's HTTP library com.yy.grace (BizScenc: the business groups of requests).
package com.yy.grace.networkinterceptor;

import com.yy.grace.Request;

public enum BizScenc implements Request.Group {
    HTTP_SERVICE(1),
    DOWNLOAD(2),
    IMAGELOADER(3),
    GENERAL_DOWNLOAD(4),
    VIDEO(5),
    GAME_SERVICE(6),
    WEB(7),
    NORMAL_LOGIN(8),
    UDB(9);

    private final int group;

    BizScenc(int group) {
        this.group = group;
    }

    @Override
    public int group() {
        return group;
    }
}
