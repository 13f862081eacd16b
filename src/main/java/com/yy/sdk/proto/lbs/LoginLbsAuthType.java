/*
 * Maps each login authentication type to the integer code it carries, and back. The static block
 * indexes every constant by its code in a SparseArray once, when the class loads, and fromInt
 * looks codes up there.
 */
package com.yy.sdk.proto.lbs;

import android.util.SparseArray;

import sg.cymeza.voicechat.StringFormat;

public enum LoginLbsAuthType {
    UNKNOWN(-1),
    YYUID_MAPPING(0),
    OAUTH(1),
    PASSWD(2),
    COOKIE(3),
    NAME_MAPPING(4),
    PIN_CODE(5),
    PINCODE_RESET(7),
    DEVICE_VERIFY(9),
    SECURITY_VERIFY_PIN_CODE(10),
    SECURITY_VERIFY_PAY_PWD(11);
    
    private static final SparseArray<LoginLbsAuthType> intToTypeMap;
    private final int value;
    
    static {
        intToTypeMap = new SparseArray<>();
        LoginLbsAuthType[] values = values();
        for (LoginLbsAuthType value : values) {
            intToTypeMap.put(value.value, value);
        }
    }
    
    private LoginLbsAuthType(int value) {
        this.value = value;
    }
    
    public int intValue() {
        return this.value;
    }
    
    /**
     * Codes with no constant, such as 6 or 8, throw IllegalArgumentException. -1 is indexed, so it
     * returns UNKNOWN instead of throwing.
     */
    public static LoginLbsAuthType fromInt(int code) {
        LoginLbsAuthType type = intToTypeMap.get(code);
        if (type != null) {
            return type;
        }
        throw new IllegalArgumentException(StringFormat.format("unknown LoginResCode with value ", code));
    }
}
