// Stand-in for the maker's network library com.yy.mobile.http (BaseNetwork): keeps the connection factory.
package com.yy.mobile.http;

import okhttp3.Call;

public final class BaseNetwork {
    private static volatile Call.Factory sConnectionFactory;

    private BaseNetwork() {
    }

    public static void setConnectionFactory(Call.Factory factory) {
        sConnectionFactory = factory;
    }
}
