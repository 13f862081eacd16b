package sg.cymeza.voicechat

import android.os.Bundle
import android.view.Window
import androidx.fragment.app.Fragment
import com.pririza.mobile.edge2edge.Edge2EdgeCompat
import java.io.File
import kotlin.properties.ReadWriteProperty

/** Small helpers: strings, files, logs, bundles, lazies, fragment arguments and the window's edge-to-edge compat. */
fun Int.toNewString(): String = NewResourceUtils.getString(this)

fun File?.isValidFile(): Boolean = this != null && exists() && isFile && length() > 0

fun sInfo(tag: String, msg: String) {
    LogFacade.info(tag, msg)
}

fun ylog_info(tag: String, msg: String) {
    YYLog.info(tag, msg)
}

fun ylog_warn(tag: String, msg: String) {
    YYLog.warn(tag, msg)
}

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        when (value) {
            null -> bundle.putString(key, null)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is android.os.Parcelable -> bundle.putParcelable(key, value)
            is java.io.Serializable -> bundle.putSerializable(key, value)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"$key\"")
        }
    }
    return bundle
}

fun <T> lazyKt(initializer: () -> T): Lazy<T> = lazy(initializer)

fun <T> Fragment.argumentDelegate(default: T, key: String): ReadWriteProperty<Any?, T> =
    ViewUtils2.argument(this, default, key)

fun Window.getEdgeToEdgeCompat(): Edge2EdgeCompat? = edge2EdgeCompat

fun Window.setEdgeToEdgeCompat(compat: Edge2EdgeCompat?) {
    edge2EdgeCompat = compat
}

fun <T> Fragment.argument(default: T, key: String): ReadWriteProperty<Any?, T> = ViewUtils2.argument(this, default, key)
