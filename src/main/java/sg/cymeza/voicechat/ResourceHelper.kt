/*
 * Reads app resources through NewResourceUtils and falls back to ResourceUtils, or to the other
 * application context, whenever the first call throws. It also loads an optional H264 decoder by
 * reflection on the first call and caches it, supplies a flag value, and compares SvipPrivilege
 * objects field by field.
 */
package sg.cymeza.voicechat

import android.content.res.AssetManager
import android.graphics.drawable.Drawable

object ResourceHelper : ValueProvider3<Any?> {

    private var enabled = false
    private var decoder: H264Decoder? = null

    @JvmStatic
    fun loadH264Decoder(): H264Decoder? {
        // Every call after the first returns the cached decoder, which stays null if loading
        // failed, so loading is never retried.
        if (enabled) return decoder
        var loaded: H264Decoder? = null
        try {
            // Any Throwable, including a missing class, leaves loaded as null.
            loaded = Class.forName("com.facebook.h264.H264BitmapFactoryImpl").newInstance() as H264Decoder
        } catch (_: Throwable) {
        }
        enabled = true
        // An existing decoder is kept, and the first call returns exactly what it just loaded.
        if (decoder == null) {
            decoder = loaded
        }
        return loaded
    }

    override fun get(): Any? {
        val list = FlagRegistry.entries
        // The supplier's value is cast to FlagValues, so a value of any other type throws
        // ClassCastException.
        return (FlagSupplierHolder.supplier.get() as FlagValues).getValue()
    }

    @JvmStatic
    fun getAssets(): AssetManager {
        try {
            return NewResourceUtils.getAppContext().assets
        } catch (_: Exception) {
            return AppContext2.getApplicationContext().assets
        }
    }

    /**
     * Requires an exact class match, so a subclass instance never matches; every listed field and
     * the level must also be equal.
     */
    @JvmStatic
    fun SvipPrivilege.areTypesCompatible(o: Any): Boolean {
        // Same object
        if (this == o) return true

        // Detect type
        if (SvipPrivilege::class.java != o.javaClass) return false

        // Individual field comparison.
        val other = o as? SvipPrivilege ?: return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (pageDesc != other.pageDesc) return false
        if (pageIcon != other.pageIcon) return false
        if (pageModalImg != other.pageModalImg) return false
        if (itemType != other.itemType) return false
        if (itemId != other.itemId) return false
        if (status != other.status) return false

        return level == other.level
    }

    val assets2: AssetManager
        get() = getAssets()

    @JvmStatic
    fun isSameAs(privilege: SvipPrivilege, other: Any): Boolean = privilege.areTypesCompatible(other)

    @JvmStatic
    fun getStringSafely(resId: Int): String = getString(resId)

    /** Takes the result of a call made only for its side effect (a log line) and drops it. */
    @JvmStatic
    fun consume(result: Any?) {
    }

    @JvmStatic
    fun report(result: Any?) = consume(result)

    /**
     * The string, drawable, formatted-string and color getters all use the same fallback: if
     * NewResourceUtils throws, the ResourceUtils lookup answers instead.
     */
    @JvmStatic
    fun getString(resId: Int): String {
        try {
            return NewResourceUtils.getString(resId)
        } catch (_: Exception) {
            return ResourceUtils.getString2(resId)
        }
    }

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? {
        try {
            return NewResourceUtils.getDrawable(resId)
        } catch (_: Exception) {
            return ResourceUtils.getDrawable2(resId)
        }
    }

    @JvmStatic
    fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        try {
            return NewResourceUtils.getFormattedString(resId, *formatArgs)
        } catch (_: Exception) {
            return ResourceUtils.getFormattedString(resId, *formatArgs)
        }
    }

    @JvmStatic
    fun boxValue(value: Int) {
        Integer(value)
    }

    @JvmStatic
    fun getColor(resId: Int): Int {
        try {
            return NewResourceUtils.getColor(resId)
        } catch (_: Exception) {
            return ResourceUtils.getColor2(resId)
        }
    }
}
