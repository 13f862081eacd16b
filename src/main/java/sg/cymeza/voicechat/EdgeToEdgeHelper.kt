/*
 * Decides, once per host, whether edge-to-edge compat applies to an activity's window or a dialog
 * fragment's dialog window, and with which options. Each subclass supplies its window through
 * getWindow. getCompatOptions inspects that window, copies the host's own CompatOption when the
 * host implements AutoPaddingHost, and caches the outcome in compatOptions. A window that is
 * missing, tagged as disabled, sized unsuitably, floating or without a content child yields an
 * option with enableCompat false.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment

/**
 * Resolves the edge-to-edge compat options for an activity or dialog fragment host.
 */
sealed class EdgeToEdgeHelper(
    protected val target: Any,
    val compatHost: AutoPaddingHost?
) {
    companion object {
        private const val TAG = "EdgeToEdge";
    }

    /**
     * Set by the first getCompatOptions call and never cleared, so later changes to the window or
     * to the host's option are not picked up.
     */
    private var compatOptions: CompatOption? = null

    val targetName: String
        get() = target.javaClass.simpleName

    abstract fun getWindow(): Window?
    abstract fun applyInsets(
        insets: EdgeInsets
    )

    /**
     * Returns the cached result when one exists. A call made while the window is still null also
     * caches the disabled result, so the checks are not repeated once the window appears.
     */
    fun getCompatOptions(): CompatOption {
        if (compatOptions == null) {
            var compatOption = compatHost?.compatOption
            val window = getWindow()
            var result: CompatOption? = null
            if (window == null) {
                AppLog.v("EdgeToEdge.utils", "skip compat as window is null.")
            } else {
                val disableFlag = window.decorView.getTag(R.id.tag_edge2edge_compat_disable) as? Boolean
                // The checks run in order and the first failure sets skipReason. First comes the
                // disable tag, then the height check, which passes when the height is MATCH_PARENT
                // or the gravity is exactly Gravity.BOTTOM. Then isFloating is checked, and
                // finally whether a content child exists.
                var skipReason: String? = null
                if (disableFlag != null && disableFlag) {
                    skipReason = "skip compat as window contain disableFlag."
                } else if (window.attributes.height != ViewGroup.LayoutParams.MATCH_PARENT && window.attributes.gravity != Gravity.BOTTOM) {
                    skipReason = "skip compat as window lp.height isn't MATCH_PARENT."
                } else if (window.isFloating) {
                    skipReason = "skip compat as window is floating."
                } else if (EdgeToEdgeUtils.findContentChild(window) != null) {
                    // A host without its own option falls back to the defaults of CompatOption().
                    if (compatOption == null) {
                        compatOption = CompatOption()
                    }
                    val hostOption: CompatOption = compatOption
                    // The fields are copied into a fresh instance, so the cached result is not the
                    // host's object.
                    result = CompatOption().apply {
                        enableCompat = hostOption.enableCompat
                        mockStatusBar = hostOption.mockStatusBar
                        mockAdjustResize = hostOption.mockAdjustResize
                        autoTopPadding = hostOption.autoTopPadding
                        autoBottomPadding = hostOption.autoBottomPadding
                        mockNavBar = hostOption.mockNavBar
                        lightNavBar = hostOption.lightNavBar
                    }
                } else {
                    skipReason = "skip compat as window has no content view."
                }
                if (skipReason != null) {
                    AppLog.v("EdgeToEdge.utils", skipReason)
                }
            }
            // Reached in every skip case, including a null window.
            if (result == null) {
                AppLog.v(TAG, "$targetName#generateCompatOptions skip the target.")
                result = CompatOption().apply {
                    enableCompat = false
                }
            }
            compatOptions = result
        }
        return compatOptions ?: throw IllegalArgumentException(
            "Required value was null."
        )
    }

    class ActivityHost(private val hostAct: Activity) : EdgeToEdgeHelper(
        target = hostAct,
        compatHost = hostAct as? AutoPaddingHost
    ) {
        private var window: Window? = null

        override fun getWindow(): Window? {
            // Keeps the activity window after the first non-null read. While hostAct.window is
            // null, each call logs a warning with a stack trace and returns null.
            return window ?: hostAct.window?.also {
                window = it
            }
                ?: let {
                    YYLog.warnWithThrowable(
                        TAG, "get the window of $targetName occur null.", Throwable("null window")
                    )
                    null
                }
        }

        override fun applyInsets(insets: EdgeInsets) {
        }
    }

    class FragmentHost(private val hostFragment: DialogFragment) : EdgeToEdgeHelper(
        target = hostFragment,
        compatHost = hostFragment as? AutoPaddingHost
    ) {
        private var window: Window? = null

        override fun getWindow(): Window? {
            // The dialog, and so its window, is null until the DialogFragment has created its
            // dialog. Each such call logs a warning and returns null, and the first non-null
            // window is kept.
            return window ?: hostFragment.dialog?.window?.also {
                window = it
            }
                ?: let {
                    YYLog.warnWithThrowable(
                        /* tag = */ TAG,
                        /* msg = */ "get the window of $targetName occur null.",
                        /* tr = */ Throwable("null window")
                    )
                    null
                }
        }

        override fun applyInsets(insets: EdgeInsets) {
        }
    }
}
