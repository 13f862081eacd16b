// Stand-in for com.tencent.mmkv.MMKVLogLevel (MMKV's native core can't load on the JVM host): the log levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
