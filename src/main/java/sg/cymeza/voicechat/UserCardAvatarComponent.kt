/*
 * Drives the follow button on a user card. A click checks visitor-mode blocking and then reads
 * followController: relation 0 or 1 deletes the follow through the owning component, and any other
 * value reports and adds one. Relation changes reach updateFollowView, which restyles the button.
 * User-info and follow-cache callbacks post their work to handler, so handler must be set before
 * those arrive. Most entry points return early while the activity is finishing or destroyed.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.yy.iheima.image.avatar.YYAvatar
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.personal.primary.PersonReport

class UserCardAvatarComponent : FollowCache.Listener,
    View.OnClickListener {
    var activity: Activity? = null
    var rootView: View? = null
    var container: ViewGroup? = null
    var targetUid: String? = null
    var followButton: UIDesignCommonButton? = null
    var userId = 0
    /**
     * 0 and 1 count as following, shown as a selected button at half alpha; any other value counts
     * as not following.
     */
    var relation: Byte = 0
    var userInfo: UserInfoStruct? = null
    var followController: MicStateOwner? = null
    var presenter: UserCardViewModel? = null
    lateinit var cardImage: YYNormalImageView
    lateinit var avatarView: YYAvatar
    var userInfoCallback: UserInfoCallback? = null
    lateinit var handler: Handler

    class UserInfoCallback(owner: UserCardAvatarComponent) : Callback7<Any?> {
        val component: UserCardAvatarComponent

        init {
            component = owner
        }

        /**
         * The cast allows a null result, and the work is posted to handler instead of being run
         * here.
         */
        override fun onResult(t: Any?) {
            val userInfo = t as UserInfoStruct?
            component.handler.post(ViewUpdateTask(1, this, userInfo))
        }
    }

    override fun onClick(view: View) {
        if (view.id != R.id.ui_follow_unfollow) {
            return
        }
        val callSource = RtlChecker.tagOf(view)
        // targetUid must hold a number at this point, because it is parsed before the blocking and
        // follow-state checks.
        val entres = targetUid!!.toInt()
        if (VisitorModeUtils.checkBlocked(callSource)) {
            return
        }
        val cache = followController ?: return
        if (cache.owner == null) return
        if (cache.relation == 1.toByte() || cache.relation == 0.toByte()) {
            // Already following: unfollow through the owning component
            val component: UserCardAvatarComponent = cache.owner as UserCardAvatarComponent
            if (component.isActivityDestroyed()) return
            val source = EnterSource.profileSource
            if (source != null) {
                component.targetUid = source
            }
            val message = DelFollowParam.Builder().addUid(component.userId).setEnterFrom(2).setProfileFrom(component.targetUid!!.toInt()).build()
            val handler = ActionCallback6(component)
            FollowManager.deleteFollow(component.activity, message, handler)
        } else {
            PersonReport.report(8, cache.uid, 2, entres)
            // Without an EnterSource profile source, profileFrom falls back to 0.
            val uid1 = EnterSource.profileSource ?: "0"
            val followParam = AddFollowParam.Builder().addUid(cache.uid).setEnterFrom(2).setProfileFrom(uid1.toInt()).build()
            val handler = UserCardFollowCallback(cache.model, cache.uid)
            AddFollowController.addFollow(followParam, handler)
        }
    }

    fun updateFollowView(relation: Byte, selfType: Byte) {
        if (LoginStateManager.isBlocked()) return
        if (isActivityDestroyed()) return
        LogHelper3.log("updateFollowView, relation = ", relation, "UserCardAvatarComponent")
        this.relation = relation
        // Both branches set the same text, so only the selected state and alpha differ.
        if (relation != 0.toByte() && relation != 1.toByte()) {
            followButton!!.isSelected = false
            followButton!!.setText(NewResourceUtils.getString(R.string.a9_))
            followButton!!.alpha = 1.0f
        } else {
            followButton!!.isSelected = true
            followButton!!.setText(NewResourceUtils.getString(R.string.a9_))
            followButton!!.alpha = 0.5f
        }
        // The live activity's common component is told about the change only when selfType is 1
        // and UserCardHelper.isOwner accepts userId. onRelationChanged passes -1, so it never
        // triggers this.
        if (selfType == 1.toByte() && UserCardHelper.isOwner(userId)) {
            val activity = activity
            if (activity is LiveVideoBaseActivity) {
                activity.getCommonComponent().onFollowChanged()
            }
        }
    }

    fun onRelationChanged(relation: Int, uid: Int) {
        if (isActivityDestroyed()) return
        val userId = userId
        if (uid == userId) {
            this.relation = relation.toByte()
            // The relation is stored even for the user's own card. If reading the current uid
            // throws, the error is logged and the button is still updated.
            try {
                // No follow button update on the own card
                if (AccountInfo.currentUid() == userId) return
            } catch (e: Exception) {
                YYLog.error("userCardIsSelf", e.message)
            }
            updateFollowView(this.relation, (-1).toByte())
        }
    }

    fun isActivityDestroyed(): Boolean {
        val activity = activity
        if (activity is CompatBaseActivity<*>) {
            return activity.isFinishingOrDestroyed()
        }
        return false
    }

    override fun onFollowCacheUpdated() {
        if (isActivityDestroyed()) return
        // The activity check runs on the caller's thread, and the rest is posted to handler as a
        // ComponentTask.
        handler.post(ComponentTask(this, 4))
    }

}
