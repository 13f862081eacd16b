/*
 * Routes status- and navigation-bar colors for a Window according to whether edge-to-edge is
 * enforced. If it is not enforced, the color goes straight to the window. If it is enforced and an
 * Edge2EdgeCompat is attached, the color is stored on the compat and painted on its mock bar
 * views, unless the compat's status is Disable. If it is enforced and no compat is attached yet,
 * the color is parked as a decorView tag. The compat is read from a decorView tag, falling back to
 * a registry keyed by the owning Activity or, for a Dialog, by the DialogFragment recovered
 * through reflection, and any registry hit is cached on the tag.
 */
@file:JvmName("EdgeToEdgeWindowKt")

package sg.cymeza.voicechat

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Message
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.lang.reflect.Field
import com.pririza.mobile.edge2edge.Edge2EdgeCompat

fun Window.applyStatusBarColor(color: Int) {
    if (EdgeToEdgeUtils.isEdgeToEdgeEnforced(context)) {
        val compat = edge2EdgeCompat
        if (compat != null) {
            LogFacade.debug("EdgeToEdge.compat", "setStatusBarColor: ${EdgeToEdgeUtils.colorToString(color)} ${compat.status}")
            // The color goes to the compat host's window, which need not be this receiver window.
            val host = compat.host.getWindow()
            if (compat.status == Edge2EdgeCompat.Status.Disable) {
                host?.statusBarColor = color
            } else {
                compat.statusBarColor = color
                compat.statusBarMock?.setBackgroundColor(color)
                if (host != null) {
                    // Clears a color parked on the tag by the no-compat branch, because the compat
                    // now carries the value.
                    val value = host.decorView.getTag(R.id.tag_status_bar_color)
                    if (value is Int) {
                        host.decorView.setTag(R.id.tag_status_bar_color, null)
                    }
                }
                compat.statusBarColorCached = true
            }
        } else {
            // With no compat attached yet, the color is kept as a decor tag; the compat branch
            // above clears it once a compat handles a color.
            decorView.setTag(R.id.tag_status_bar_color, color)
        }
    } else {
        statusBarColor = color
    }
}

fun Window.applyNavigationBarColor(color: Int) {
    if (EdgeToEdgeUtils.isEdgeToEdgeEnforced(context)) {
        val compat = edge2EdgeCompat
        if (compat != null) {
            LogFacade.debug("EdgeToEdge.compat", "setNavigationBarColor: ${EdgeToEdgeUtils.colorToString(color)} ${compat.status}")
            val host = compat.host
            val window = host.getWindow()
            if (compat.status == Edge2EdgeCompat.Status.Disable) {
                window?.navigationBarColor = color
            } else {
                // On Q and later, system nav-bar contrast is turned off before the mock is
                // painted.
                if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && window.isNavigationBarContrastEnforced) {
                    NavBarContrastHelper.disableNavBarContrast(window)
                }
                compat.navBarColor = color
                val mock = compat.navBarMock
                if (mock != null) {
                    mock.setBackgroundColor(color)
                    // Icons are refreshed only while the mock is visible with a nonzero height,
                    // against the compat host's auto-padding view or else the window's content
                    // child.
                    if (mock.visibility == View.VISIBLE && mock.height > 0) {
                        val view = host.compatHost?.insetAutoPaddingView
                            ?: EdgeToEdgeUtils.findContentChild(host.getWindow())
                        if (view != null) {
                            compat.refreshNavBarIcon(mock, view)
                        }
                    }
                }
                if (window != null) {
                    val value = window.decorView.getTag(R.id.tag_nav_bar_color)
                    if (value is Int) {
                        window.decorView.setTag(R.id.tag_nav_bar_color, null)
                    }
                }
                compat.navBarColorCached = true
            }
        } else {
            decorView.setTag(R.id.tag_nav_bar_color, color)
        }
    } else {
        navigationBarColor = color
    }
}

var Window.edge2EdgeCompat: Edge2EdgeCompat?
    get() {
        // A tag hit returns at once; only a miss takes the reflective or registry path.
        val compat = decorView.getTag(R.id.tag_edge_compat) as? Edge2EdgeCompat
        if (compat != null) {
            return compat
        } else {
            val cb = callback
            if (cb is Dialog) {
                var cancelClickListener: DialogInterface.OnCancelListener? = null
                try {
                    // 反射 Dialog.mCancelMessage
                    val msg = cb.getCancelMessageField()?.get(cb) as? Message
                    // Message.obj 即取消监听
                    cancelClickListener = msg?.obj as? DialogInterface.OnCancelListener
                } catch (e: IllegalAccessException) {
                    LogFacade.error("Edge2Edge.reflect", "getCancelMessage: ", e)
                }

                var dialogFragment: DialogFragment? = null
                if (cancelClickListener != null) {
                    // 监听器的外部类实例即所属的 DialogFragment
                    dialogFragment = cancelClickListener.getOuterClassInstance() as? DialogFragment
                }
                if (dialogFragment != null) {
                    LogFacade.warn("EdgeToEdge.window", "edge2EdgeCompat get by reflect. special case?")
                    val compats = EdgeToEdgeManager.compatRegistry[dialogFragment]
                    // Writing through the setter caches the registry result on the tag; a null
                    // result stores null, so the lookup repeats on the next call.
                    edge2EdgeCompat = compats
                    return compats
                } else {
                    LogFacade.error(
                        "EdgeToEdge.window",
                        "edge2EdgeCompat get by reflect still failed! consider inject dialogFragment-Edge2EdgeCompat first manually!",
                        Throwable("Track the call path for Window.edge2EdgeCompat")
                    )
                }
            } else if (cb is Activity) {
                // For an Activity, the registry is keyed by the Activity itself.
                val compats = EdgeToEdgeManager.compatRegistry[cb]
                edge2EdgeCompat = compats
                return compats
            }
            // Reached when the callback is neither a Dialog nor an Activity, or when the Dialog's
            // fragment could not be found.
            return null
        }
    }
    set(value) {
        decorView.setTag(R.id.tag_edge_compat, value)
    }

/**
 * Reads Dialog's private mCancelMessage; it yields null when the field does not exist, which
 * leaves the getter with no listener.
 */
private fun Dialog.getCancelMessageField(): Field? = try {
    Dialog::class.java.getDeclaredField("mCancelMessage").apply { isAccessible = true }
} catch (e: NoSuchFieldException) {
    null
}

/** The enclosing instance an inner or anonymous class keeps in its synthetic this$0 field, or null. */
private fun Any.getOuterClassInstance(): Any? = try {
    javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(this)
} catch (e: Exception) {
    null
}
