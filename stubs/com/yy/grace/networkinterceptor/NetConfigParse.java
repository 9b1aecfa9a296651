// Stand-in for the maker's HTTP library com.yy.grace (NetConfigParse: the JSON parse it asks of the app).
package com.yy.grace.networkinterceptor;

public final class NetConfigParse {
    private static volatile OnParseNetConfig sOnParseNetConfig;

    private NetConfigParse() {
    }

    public static void setOnParseNetConfig(OnParseNetConfig onParseNetConfig) {
        sOnParseNetConfig = onParseNetConfig;
    }

    public interface OnParseNetConfig {
        <T> T parseNetWorkJson(String json, Class<T> clazz);
    }
}
