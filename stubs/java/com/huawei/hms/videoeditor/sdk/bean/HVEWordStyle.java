// Plain stand-in for the Huawei video editor SDK's text style (the SDK is not rebuilt here).
package com.huawei.hms.videoeditor.sdk.bean;

public class HVEWordStyle {
}
