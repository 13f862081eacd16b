/*
 * Shared base for the login pages. onCreate binds each page to its hosting BaseErrorActivity, and
 * page switches and the back-button flag then go through that activity. Subclasses supply the log
 * tag and their own back behavior.
 */
package sg.dalvadex.live.login.phone.fragment

import android.os.Bundle
import android.view.View
import android.widget.Space
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.BaseErrorActivity
import sg.cymeza.voicechat.ErrorLog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.cymeza.voicechat.setSize

abstract class BaseLoginFragment : BaseFragment<AlbumTabPresenter>(), View.OnClickListener {
    lateinit var loginActivity: BaseErrorActivity

    /**
     * Lazy, so it reads loginActivity on first use. That first use must come after onCreate.
     */
    val showBackButton: Boolean by lazy {
        !loginActivity.isRegisterPhone()
    }

    abstract val logTag: String

    fun applyStatusBarPadding(spaceStatusBar: Space) {
        val statusHeight = ScreenUtils.getActivityStatusBarHeight(loginActivity)

        // Fall back to 50dp when the status bar height is unknown
        val height =
            if (statusHeight != 0)
                statusHeight
            else
                ScreenUtils.dpToPx(50f)

        // Only the height argument is given to setSize.
        spaceStatusBar.setSize(null, height)
    }

    abstract fun handleBack()

    fun switchFragment(opType: Int, bundle: Bundle?) {
        loginActivity.switchFragment(opType, bundle)
    }

    /**
     * Final so that subclasses cannot skip the assignment. If the host is not a BaseErrorActivity,
     * loginActivity stays uninitialized, and later uses throw
     * UninitializedPropertyAccessException.
     */
    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity as? BaseErrorActivity)?.let { activity ->
            LogFacade.info(logTag, "onCreate()")
            loginActivity = activity
        } ?: ErrorLog.e(logTag, "onCreate() curActivity is null")
    }
}
