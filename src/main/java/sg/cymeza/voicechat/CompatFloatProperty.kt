package sg.cymeza.voicechat

import android.util.Property

/** A float-valued animation property whose writes go through [setValue] with a primitive float. */
abstract class CompatFloatProperty<T>(name: String) : Property<T, Float>(Float::class.javaObjectType, name) {
    abstract fun setValue(target: T, value: Float)

    override fun set(target: T, value: Float) {
        setValue(target, value)
    }
}
