package com.lorlator.mobile.util;

/**
 * enum type for device performance, for adaptive control
 */

public enum DevicePerformanceType {
    /** low level device  */
    LOW_PERFORMANCE,

    /** medium level device */
    MEDIA_PERFORMANCE, //media performance

    /** high level device */
    HIGH_PERFORMANCE
}
