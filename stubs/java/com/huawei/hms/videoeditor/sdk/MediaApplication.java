// Plain stand-in for the Huawei video editor SDK's entry point (the SDK is not rebuilt here): it
// only keeps the key and licence id handed to it.
package com.huawei.hms.videoeditor.sdk;

public final class MediaApplication {

    private static final MediaApplication INSTANCE = new MediaApplication();
    private String apiKey;
    private String licenseId;

    public static MediaApplication getInstance() {
        return INSTANCE;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
}
