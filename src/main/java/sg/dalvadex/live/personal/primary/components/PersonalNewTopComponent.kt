/*
 * Handles the top bar of a personal page: back, edit-profile and post-notice clicks, a UI-state
 * observer, and the unread-post red point. The red point takes counts from an event-bus channel,
 * or from the post service's unread count on resume. It is hidden whenever support.isActive() is
 * false.
 */
package sg.dalvadex.live.personal.primary.components

import android.view.View
import sg.cymeza.voicechat.BackClickAction
import sg.cymeza.voicechat.EditProfileClickAction
import sg.cymeza.voicechat.LifecycleProvider
import sg.cymeza.voicechat.LiveEventBus
import sg.cymeza.voicechat.PersonalLaunchHost
import sg.cymeza.voicechat.PostModule
import sg.cymeza.voicechat.PostNoticeClickAction
import sg.cymeza.voicechat.ProfileEditResultCallback
import sg.cymeza.voicechat.ProfileEditResultContract
import sg.cymeza.voicechat.RedPointEventObserver
import sg.cymeza.voicechat.TopProfileHandler
import sg.cymeza.voicechat.TopProfileObserver
import sg.cymeza.voicechat.setThrottledClickListener

/**
 * 个人主页：顶部栏（返回 / 编辑资料 / 动态通知红点）
 */
class PersonalNewTopComponent(lifecycleOwner: LifecycleProvider, support: PersonalLaunchHost) :
    AbsPersonalNewComponent(lifecycleOwner, support){

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment starts. The launcher is null when fragment is null.
     */
    val profileEditLauncher = fragment?.registerForActivityResult(
        ProfileEditResultContract(),
        ProfileEditResultCallback(1)
    )

    override fun onCreate() {
        super.onCreate()

        personalViewModel.uiStateLiveData.observe(this, TopProfileObserver(6, TopProfileHandler(this, 7)))

        support.config().layoutTop.ivPersonEdit.setThrottledClickListener(action = EditProfileClickAction(this, 2))

        support.config().layoutTop.ivPersonalBack.setThrottledClickListener(action = BackClickAction(this, 5))

        support.config().layoutTop.ivPersonPostNotice.setThrottledClickListener(action = PostNoticeClickAction(this, 6))

        // Counts posted on the "post_notify_red_point" channel are handed to an observer bound to
        // this component.
        LiveEventBus.of(Int::class.java, "post_notify_red_point").observe(this, RedPointEventObserver(this, 2))

        // Asks the post service, when present, to refresh its unread count.
        PostModule.getService()?.refreshUnreadCount()
    }

    override fun onResume() {
        super.onResume()
        updateRedPoint(null)
    }

    /**
     * A null argument falls back to the service's unread count, then to 0. For example, 0 hides
     * the badge, 7 shows "7", and 150 shows "99+".
     */
    fun updateRedPoint(_notifyNum: Int?) {
        if (!support.isActive()) {
            support.config().layoutTop.tvNoticeRedPoint.visibility = View.GONE
            return
        }

        val notifyNum = _notifyNum ?: PostModule.getService()?.getUnreadCount() ?: 0
        support.config().layoutTop.tvNoticeRedPoint.visibility = if (notifyNum > 0) View.VISIBLE else View.GONE
        support.config().layoutTop.tvNoticeRedPoint.text = if (notifyNum < 100) notifyNum.toString() else "99+"
    }
}
