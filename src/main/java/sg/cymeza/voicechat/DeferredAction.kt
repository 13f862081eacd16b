/*
 * Runs one of six deferred actions chosen by the type code, casting target to the type that branch
 * needs. Codes 0 to 2 cause side effects and return Unit: a card tap that is skipped while the
 * card animates, a report event, and a wallet page load gated by WebLoadChecker. Code 3 returns
 * the host's chat room, code 4 a new LifecycleRegistry, and any other code the wrapped media
 * engine.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.home.coffeematch.CoffeeMatchCardView
import sg.dalvadex.live.manager.payment.WalletActivity

class DeferredAction(val target: Any, val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                val view = target as CoffeeMatchCardView
                if (!view.isAnimating) {
                    view.frontTapAction.invoke()
                }
                return kotlin.Unit
            }
            1 -> {
                val bean = target as ImpeachPostBean
                val data: LiveEventBus.LiveEvent<Long>
                val id: Long
                // Only a positive commentId reports a comment; zero or negative falls back to the
                // post, so commentId 0 with postId 7 posts 7 on "report_post".
                if (bean.commentId > 0) {
                    id = bean.commentId
                    data = LiveEventBus.instance.getOrCreateTyped(java.lang.Long.TYPE, "report_comment")
                } else {
                    id = bean.postId
                    data = LiveEventBus.instance.getOrCreateTyped(java.lang.Long.TYPE, "report_post")
                }
                data.postValue(id)
                return kotlin.Unit
            }
            2 -> {
                val activity = target as WalletActivity
                if (WebLoadChecker.canLoad()) {
                    activity.webDelegate.loadUrl(
                        "https://static.webpages.example/live/pages/other/act-83496-rYfiff/index.html"
                    )
                }
                return kotlin.Unit
            }
            3 -> {
                return (target as ChatRoomHost).viewModel.chatRoom
            }
            4 -> {
                // A new registry is built on every invoke; nothing is cached.
                return androidx.lifecycle.LifecycleRegistry(target as ViewModelHost)
            }
            else -> {
                // Any type above 4 lands here: the wrapped session's engine, unprofiled.
                return (target as MediaSdkProxy).delegate.mediaEngine
            }
        }
    }
}
