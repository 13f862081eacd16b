/*
 * Finds out whether the window extensions can provide a WindowLayoutComponent and keeps the
 * answer. isExtensionSupported runs four checks through checkSupported, which turns a missing
 * class or method into false. The lazy loader runs these checks only when the component is first
 * asked for and keeps either the component or null, which getWindowLayoutComponent then returns.
 */
package sg.cymeza.voicechat

import android.os.Build
import androidx.window.extensions.WindowExtensionsProvider
import androidx.window.extensions.layout.WindowLayoutComponent

object WindowExtensionsHelper {

    fun checkSupported(block: () -> Boolean): Boolean {
        return try {
            block()
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoSuchMethodException) {
            false
        }
    }

    fun isExtensionSupported(loader: ClassLoader): Boolean {
        // Below Android N the checks are not run and support is reported as false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false
        }
        // The && chain stops at the first failing check, so later checks are not run.
        return checkSupported(WindowExtensionsProviderCheck(loader)) &&
            checkSupported(WindowExtensionsCheck(loader)) &&
            checkSupported(WindowLayoutComponentCheck(loader)) &&
            checkSupported(LayoutFeatureCheck(loader))
    }

    val windowLayoutComponentLazy: ValueProvider6<WindowLayoutComponent?> =
        lazy(WindowLayoutComponentLoader.instance)

    fun getWindowLayoutComponent(): WindowLayoutComponent? = windowLayoutComponentLazy.value

    class WindowLayoutComponentLoader : () -> WindowLayoutComponent? {
        override fun invoke(): WindowLayoutComponent? {
            return loadComponent()
        }

        companion object {
            val instance = WindowLayoutComponentLoader()

            @JvmStatic
            fun loadComponent(): WindowLayoutComponent? {
                val loader = WindowExtensionsHelper::class.java.classLoader
                    ?: return null
                if (!isExtensionSupported(loader)) {
                    return null
                }
                return try {
                    WindowExtensionsProvider.getWindowExtensions().windowLayoutComponent
                } catch (e: UnsupportedOperationException) {
                    null
                }
            }
        }
    }
}
