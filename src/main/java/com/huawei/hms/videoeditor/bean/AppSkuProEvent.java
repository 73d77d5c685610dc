package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * An event with no fields, posted through LiveEventBus. Its type alone carries the signal.
 */
public class AppSkuProEvent implements LiveEvent {
}
