/*
 * Sends a random shortcut greeting to a coffee-match user, then swaps the say-hi button for the
 * chat button and records the greeting. The greeting's chat id is derived from the user's uid. The
 * uid is also added to the say-hi click cache, and the action is reported to the coffee-match and
 * home-tab reporters.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.home.tabfun.report.CoffeeMatchReporter
import sg.dalvadex.live.home.tabfun.report.HomeTabPageReporter
import sg.dalvadex.live.imchat.utils.PostGreetConfigHelper
import kotlin.random.Random

class ReportCoffeeMatchTask(private val matchState: HomeTabUser, private val viewHolder: CoffeeMatchAdapter.FortuneUserViewHolder) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        val user = matchState.uid
        val chatId = ChatLinkUtils.getChatId(user)
        // The shared config helper is created on first use and reused afterwards.
        if (PostGreetConfigHelper.instance == null) {
            PostGreetConfigHelper.instance = PostGreetConfigHelper()
        }
        val helper = PostGreetConfigHelper.instance!!
        val randomText = ListUtils.pickRandom(helper.getShortcutTexts(), Random) as String
        val wrapper = ImChatModule.getExportWrapper(CoffeeMatchService::class.java)
        // If no export wrapper is available, nothing is sent, but the buttons, flags and reports
        // below still update.
        wrapper?.sendMessage(chatId, randomText, 15, "coffee_match", false)
        val party = viewHolder.binding
        party.sayHi.visibility = View.INVISIBLE
        party.btnChat.visibility = View.VISIBLE
        // Setting hasSayHi on the shared match state keeps it in step with the hidden say-hi
        // button.
        matchState.hasSayHi = true
        SayHiCacheHelper.addClickUid(user)
        CoffeeMatchReporter.report("5", CodeConverter.convert(matchState.uid), null, matchState.dispatchId, "1")
        HomeTabPageReporter.reportHome("2", user.toString(), matchState.dispatchId)
    }
}
