/*
 * Binds nearby-match card messages: the account uid's user info (avatar, distance, fortune tag,
 * age) sits beside the account's own avatar and age. The account's own age and avatar are read
 * once, when the adapter is built. Each holder takes the cached user info when it is created; if
 * that is missing, bindContent fetches it. One AnimatorSet is shared by every holder, and each
 * bind posts MatchNotifyRunnable on the main thread only while that set is not running.
 */
package sg.cymeza.voicechat

import android.animation.AnimatorSet
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

/** Binder of the nearby-match card messages (type 108) in the IM timeline: the time header over the card. */
internal class LbsMatchCardAdapter : MessageViewAdapter<LbsMatchCardAdapter.MatchCardViewHolder>() {
    /**
     * The adapter owns a single set, reached by every holder through
     * MatchCardViewHolder.animatorSet; its running state decides whether a bind posts the notify
     * runnable.
     */
    val animatorSet = AnimatorSet()
    /**
     * Stays 0 when the birthday is hidden, no config exists or the service call fails; 0 hides the
     * own-age badge.
     */
    val myAge: Int
    /**
     * Empty when the config is null or the service call fails.
     */
    val myAvatarUrl: String

    init {
        var age = 0;
        // A hidden birthday leaves the age at 0 without querying the service.
        if (!SettingsStore.infoBirthIsHide) {
            try {
                val userConfig = ServiceGlobals.getConfig()
                if (userConfig != null) {
                    age = AppUtils2.calculateAge(userConfig.getBirthday())
                }
            } catch (ignore: RemoteException) {
                age = 0
            } catch (ignore: YYServiceUnboundException) {
                age = 0
            }
        }
        myAge = age
        var avatar = ""
        try {
            // Fetched in a separate call, so an avatar failure does not affect the age read above.
            avatar = ServiceGlobals.getConfig()?.getHeadIconUrl() ?: ""
        } catch (ignore: RemoteException) {
        } catch (ignore: YYServiceUnboundException) {
        }
        myAvatarUrl = avatar
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return MatchCardViewHolder(inflater, parent)
    }

    /**
     * Without the account's user info the card is bound by the fetch callback
     * (LbsCardUserInfoCallback); otherwise at once. Other message types leave the row as it was.
     */
    override fun bindContent(holder: MatchCardViewHolder, message: ImMessage) {
        val matchCardMessage = message as? BGLbsMatchCardMessage ?: return
        // userInfo is null when the holder was created before the account's user info was cached.
        if (holder.userInfo == null) {
            UserInfoManager.getInstance().fetchUserInfo(
                MessageSdk.getAccount().uid.toInt(),
                LbsCardUserInfoCallback(holder, matchCardMessage)
            )
        } else {
            holder.bind(holder.binding, matchCardMessage)
        }
    }

    /**
     * The shared time-header row (layout tj) holding the card layout lbs_match_card.
     */
    inner class MatchCardViewHolder(inflater: LayoutInflater, parent: RecyclerView) :
        NoticeRowViewHolder(inflater, parent, sg.cymeza.voicechat.imchat.R.layout.lbs_match_card) {
        /**
         * Set from UserInfoHelper2 when the holder is created.
         */
        var userInfo: UserInfoStruct? = null
        val binding: LbsMatchCardBinding = LbsMatchCardBinding.bind(contentView)
        val animatorSet: AnimatorSet get() = this@LbsMatchCardAdapter.animatorSet

        init {
            userInfo = UserInfoHelper2.getUserInfo(MessageSdk.getAccount().uid.toInt())
        }

        fun bind(binding: LbsMatchCardBinding, message: BGLbsMatchCardMessage?) {
            // Without user info none of the card fields change; only the background and runnable
            // step below runs.
            userInfo?.let {
                binding.fromUserAvatarStatic.setImageUrl(it.getDisplayHeadUrl())
                val distance: String? = message?.realDistance
                // A null or empty distance shows ???.
                binding.distanceMatch.text = if (distance == null || distance.isEmpty()) "???" else distance

                // A positive fortune id shows R.string.ev formatted with the fortune's name.
                // Otherwise R.string.qg is shown, read through ResourceUtils if NewResourceUtils
                // throws.
                val tag = if (FortuneConfigManager.isPositiveId(it.fortuneId)) {
                    val fortuneData = FortuneConfigManager.getFortuneData(it.fortuneId)
                    ResourceHelper.getFormattedString(R.string.ev, fortuneData.name)
                } else {
                    try {
                        NewResourceUtils.getString(R.string.qg)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.qg)
                    }
                }
                binding.tvIntroduce.text = tag

                binding.myUserAvatarStatic.setImageUrl(myAvatarUrl)
                val age = it.getAge()
                with(binding.fromUserMaleAgeStatic) {
                    // For example, age 25 sets the text to 25, applies the badge with the gender
                    // and shows it. An age of 0 or less leaves any old text and hides the view.
                    if (age > 0) text = "${it.getAge()}"
                    if (it.getAge() > 0) {
                        CountBadgeUtils.applyCountBadge(this, it.getAge(), it.gender)
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
                with(binding.myUserMaleAgeStatic) {
                    // When myAge is nonzero, the badge gets the session nickname as its third
                    // argument, or null if the service is unbound.
                    if (myAge != 0) {
                        val sessionNickname = try {
                            UserInfoHelper.getSessionNickname()
                        } catch (e: YYServiceUnboundException) {
                            null
                        }
                        CountBadgeUtils.applyCountBadge(this, myAge, sessionNickname)
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
            }
            LogFacade.info("LbsSocialCardBinder", "animatorSet.isRunning ${animatorSet.isRunning} ${message?.hasAnimPlay} $message $this ");
            // While the shared set is running, this bind sets no background and posts nothing.
            if (!animatorSet.isRunning) {
                binding.background.setImageUrl("https://assets.example/as/common-static/coffeechat/cardbj.png")
               // The runnable gets 1, this holder and the message, and runs on the main thread
               // after bind returns.
               MainThreads.getHandler().post(MatchNotifyRunnable(1, this, message));
            }
        }
    }
}
