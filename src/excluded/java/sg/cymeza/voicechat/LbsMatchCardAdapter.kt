package sg.cymeza.voicechat

import android.animation.AnimatorSet
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.iheima.outlets.YYServiceUnboundException
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.imchat.datatypes.BGLbsMatchCardMessage

internal class LbsMatchCardAdapter : BaseMessageBinder<BGLbsMatchCardMessage, LiveRoomItemBinding, MatchCardViewHolder>() {
    val animatorSet = AnimatorSet()
    val myAge: Int
    val myAvatarUrl: String

    /**
     * age stays 0 when birth is hidden, the config is null, or either service exception is thrown;
     * 0 later hides the own-age badge.
     */
    init {
        var age = 0;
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
        myAvatarUrl = UserInfoHelper.SafeUserInfo.getUserIdentity()
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return MatchCardViewHolder(inflater, parent)
    }

    /**
     * Each holder uses a shared layout for its item view and a separate LiveRoomItemBinding from
     * inflateBinding.
     */
    inner class MatchCardViewHolder(inflater: LayoutInflater, parent: RecyclerView) : BaseViewHolder<LiveRoomItemBinding>(inflater.inflate(sg.cymeza.voicechat.imchat.R.layout.tj, parent, false)) {
        var userInfo: UserInfoStruct? = null

        init {
            val view = itemView
            tvMessageTime = view.findViewById<TextView>(sg.cymeza.voicechat.imchat.R.id.tv_message_time)
            noticeContainer = view.findViewById<FrameLayout>(sg.cymeza.voicechat.imchat.R.id.notice_container)
            binding = inflateBinding(inflater, parent)
            // Read once per holder for the current account; uid is narrowed to Int for the cache
            // lookup.
            userInfo = UserInfoCache.getUserInfo(AccountHolder.get().uid.toInt())
        }

        fun inflateBinding(inflater: LayoutInflater, parent: RecyclerView): LiveRoomItemBinding {
            return LiveRoomItemBinding.inflate(inflater, parent, false)
        }

        override fun bind(binding: LiveRoomItemBinding, message: BGLbsMatchCardMessage?) {
            // With no cached userInfo, none of the avatar, distance, tag or age views are set.
            userInfo?.let {
                binding.fromUserAvatarStatic.setImageUrl(it.getDisplayHeadUrl())
                val distance: String? = message?.realDistance
                // Null or empty distance shows "???".
                binding.distanceMatch.text = if (distance == null || distance.isEmpty()) "???" else distance

                // A positive fortuneId shows that fortune's name in a formatted string; otherwise
                // a fixed string.
                val tag = if (FortuneConfigManager.isPositiveId(it.fortuneId)) {
                    val fortuneData = FortuneConfigManager.getFortuneData(it.fortuneId)
                    ResourceHelper.getFormattedString(R.string.ev, fortuneData.getName())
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
                    // Text is left unchanged when age is not positive, and the badge is then
                    // hidden.
                    if (age > 0) setText("${it.getAge()}")
                    if (it.getAge() > 0) {
                        CountBadgeUtils.applyCountBadge(this, it.getAge(), it.gender)
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
                with(binding.myUserMaleAgeStatic) {
                    // myAge was fixed when the adapter was built, so a later birthday change is
                    // not reflected here.
                    if (myAge != 0) {
                        val sessionNickname = try {
                            UserInfoHelper.getSessionNickname()
                        } catch (e: YYServiceUnboundException) {
                            null
                        }
                        // A service exception leaves the nickname null; the badge is still
                        // applied.
                        CountBadgeUtils.applyCountBadge(this, myAge, sessionNickname)
                        this.visibility = View.VISIBLE
                    } else {
                        this.visibility = View.GONE
                    }
                }
            }
            LogFacade.info("LbsSocialCardBinder", "animatorSet.isRunning ${animatorSet.isRunning} ${message?.hasAnimPlay} $message $this ");
            // animatorSet belongs to the adapter, so while it runs, no holder resets its
            // background or posts a new MatchNotifyRunnable.
            if (!animatorSet.isRunning) {
                binding.background.setImageUrl("https://assets.example/as/common-static/coffeechat/cardbj.png")
               // Posted rather than run inline, so it runs after this bind returns.
               MainThreads.getHandler().post(MatchNotifyRunnable(1, this, message));
            }
        }
    }
}
