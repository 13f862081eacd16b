package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import sg.dalvadex.live.component.usercard.UserCardDialog
import sg.dalvadex.live.component.usercard.model.UserCardStruct
import sg.dalvadex.live.home.tab.home.HomeListItem
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter
import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper

/**
 * The user cards of the home list (HomeListItem.UserElement): avatar, name, age/gender, fortune
 * badge, and a say-hi button that turns into a chat button once the user was greeted.
 */
class FortuneUserAdapter : BaseRecyclerBinder<Any, RecyclerView.ViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
        return FortuneUserViewHolder(HomeFortuneUserBinding.inflate(inflater, parent, false))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, item: Any) {
        holder as FortuneUserViewHolder
        item as HomeListItem.UserElement

        val user = item.user
        val fortuneItem = FortuneConfigManager.getFortuneData(user.fortuneId)
        holder.binding.run {
            avatar.loadUrl(user.avatar)
            ivFrame.setImageUrl(user.frame)
            name.text = user.name
            ivNewUser.visibility = if (user.isShowNewUserTaskLabels) View.VISIBLE else View.GONE
            // The fortune row is shown only for a positive fortune id, yet its icon and name are
            // still bound, with empty strings for nulls.
            fortuneContainer.visibility = if (FortuneConfigManager.isPositiveId(user.fortuneId)) View.VISIBLE else View.GONE
            ivFortune.setImageUrl(fortuneItem.firstPageUrl ?: "")
            tvFortune.text = fortuneItem.name ?: ""
            CountBadgeUtils.applyCountBadge(tvAgeAndGender, user.age, user.gender)

            sayHi.setBackgroundResource(ThemeUtils.themed(R.drawable.d8, R.drawable.d9))
            // Before a greeting sayHi shows and btnChat is gone; after it, sayHi turns INVISIBLE,
            // keeping its space, and btnChat shows.
            sayHi.visibility = if (user.hasSayHi) View.INVISIBLE else View.VISIBLE
            // The NewResourceUtils lookup is tried first; any exception falls back to
            // ResourceUtils.getString2 for the same id.
            sayHi.text = try { NewResourceUtils.getString(R.string.q6) } catch (e: Exception) { ResourceUtils.getString2(R.string.q6) }
            btnChat.visibility = if (user.hasSayHi) View.VISIBLE else View.GONE
            btnChat.setBackgroundResource(ThemeUtils.themed(R.drawable.d6, R.drawable.d7))
            // 埋点
            HomeTabPageReporter.reportHome("0", user.uid.toString(), user.dispatchId)
            root.setDebouncedClickListener {
                // The click type is 1 before greeting and 2 after.
                HomeReportHelper.reportHomeGridClick(if (!user.hasSayHi) 1 else 2)
                // Opens the user's card over the home screen.
                val activity = ActivityUtils.findFragmentActivity(root)
                if (activity != null) {
                    val params = UserCardStruct(user.uid, null, false, null, true, true, false, true, null, true)
                    UserCardDialog().apply { setCardArguments("main_list", params) }.show(activity.supportFragmentManager)
                }
            }
            sayHi.setDebouncedClickListener {
                HomeReportHelper.reportHomeGridClick(11)
                sayHi(holder, user)
            }
            // Opens the chat with this user (ReportClickAction kind 1 also reports the click).
            btnChat.setDebouncedClickListener { ReportClickAction(1, holder, user).invoke() }
            // Opens the fortune description dialog of this user's fortune.
            fortuneContainer.setDebouncedClickListener { EyeMatchActionFunction(1, holder, user).invoke() }
        }
    }

    /**
     * Sends one random shortcut greeting to the user, then swaps the say-hi button for the chat
     * button. The view and state updates run even when the IM wrapper is missing and nothing is
     * sent.
     */
    private fun sayHi(holder: FortuneUserViewHolder, user: HomeTabUser) {
        val uid = user.uid
        val chatId = ChatLinkUtils.getChatId(uid)
        val randomText = PostGreetConfigHelper.getShortcutTexts().randomOrNull(Random)
        if (randomText != null) {
            ImChatModule.getExportWrapper(CoffeeMatchService::class.java)
                ?.sendMessage(chatId, randomText, 15, "coffee_match", false)
        }
        holder.binding.sayHi.visibility = View.INVISIBLE
        holder.binding.btnChat.visibility = View.VISIBLE
        // The tap is recorded both on the model and in SayHiCacheHelper.
        user.hasSayHi = true
        SayHiCacheHelper.addClickUid(uid)
        CoffeeMatchReporter.report("5", listOf(uid), null, user.dispatchId, "1")
        HomeTabPageReporter.reportHome("2", uid.toString(), user.dispatchId)
    }

    inner class FortuneUserViewHolder(val binding: HomeFortuneUserBinding) : RecyclerView.ViewHolder(binding.root)
}
