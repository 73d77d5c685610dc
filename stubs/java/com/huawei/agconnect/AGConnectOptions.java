// Plain stand-in for Huawei AppGallery Connect's options: no configuration file, no values.
package com.huawei.agconnect;

public final class AGConnectOptions {

    public String getString(String path) {
        return null;
    }
}
