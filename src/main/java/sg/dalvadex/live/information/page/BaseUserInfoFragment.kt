/*
 * Shared base for the pages of the user-info collection flow. Every page reads and writes one
 * UserInfoCollectViewModel owned by the host activity, and keeps a typed reference to that host,
 * set in onCreate. Subclasses supply a log tag and back handling, and may block back navigation or
 * react when the page is left.
 */
package sg.dalvadex.live.information.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import sg.cymeza.voicechat.AlbumTabPresenter
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.UserInfoCollectViewModel
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.base.BaseFragment
import sg.dalvadex.live.information.UserInfoCollectActivity

/**
 * 用户信息收集Activity中的各个子Fragment的父类
 */
abstract class BaseUserInfoFragment : BaseFragment<AlbumTabPresenter>(), View.OnClickListener {

    /**
     * Scoped to the host activity, so all page fragments share one instance, and page changes go
     * through it.
     */
    val viewModel: UserInfoCollectViewModel by activityViewModels()

    lateinit var infoActivity: UserInfoCollectActivity

    /**
     * 返回页面 TAG
     */
    abstract fun getPageTag(): String

    /**
     * Marked final so subclasses keep this host check. If the host is not a
     * UserInfoCollectActivity, infoActivity stays uninitialized, and any later read of it throws.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val curActivity = (activity as? UserInfoCollectActivity)
        if (curActivity != null) {
            LogFacade.info(getPageTag(), "onCreate()")
            infoActivity = curActivity
        } else {
            YYLog.error(getPageTag(), "onCreate() curActivity is null")
        }
    }

    /**
     * 是否支持返回键返回上一页
     */
    open fun isBackAllowed(): Boolean {
        return true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    open fun onPageLeave() {

    }

    /** Leaves this page for the next one (the skip button). */
    open fun toNextPage() {
        // The view model decides which page comes next.
        viewModel.showNextPage()

    }


    abstract fun handleBackPressed()
}
