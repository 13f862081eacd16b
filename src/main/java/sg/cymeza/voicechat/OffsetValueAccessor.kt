/*
 * Abstract base for reading and writing primitive values at an offset within an object; it also
 * holds an optional handle target set by the chosen constructor.
 */
package sg.cymeza.voicechat

abstract class OffsetValueAccessor {
    /**
     * Stays null with the no-argument constructor; otherwise holds whatever the constructor
     * received.
     */
    var mHandleTargetRef: Any? = null

    constructor() {}
    constructor(target: Any?) {
        mHandleTargetRef = target
    }

    constructor(mActivityWrapper: ActivityWrapper) {
        mHandleTargetRef = mActivityWrapper
    }

    abstract fun getBoolean(obj: Any?, offset: Long): Boolean

    abstract fun getDouble(obj: Any?, offset: Long): Double

    abstract fun getFloat(obj: Any?, offset: Long): Float

    abstract fun putBoolean(obj: Any?, offset: Long, value: Boolean)

    abstract fun putByte(obj: Any?, offset: Long, value: Byte)

    abstract fun putDouble(obj: Any?, offset: Long, value: Double)

    abstract fun putFloat(obj: Any?, offset: Long, value: Float)
}
