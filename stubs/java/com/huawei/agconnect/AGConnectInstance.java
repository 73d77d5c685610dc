// Plain stand-in for Huawei AppGallery Connect (a vendor service not rebuilt here): nothing is
// configured, so every option reads as null.
package com.huawei.agconnect;

public final class AGConnectInstance {

    private static final AGConnectInstance INSTANCE = new AGConnectInstance();
    private final AGConnectOptions options = new AGConnectOptions();

    public static AGConnectInstance getInstance() {
        return INSTANCE;
    }

    public AGConnectOptions getOptions() {
        return options;
    }
}
