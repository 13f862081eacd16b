/*
 * Function object that routes a callback argument to one of six handlers chosen by kind. They
 * cover tab visibility logging, enabling the next button on two screens, passing session state to
 * a session model, installing an event hook on a transition manager, and back navigation in a web
 * page activity.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.protocol.emoji.EmojiTabInfo
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession
import sg.dalvadex.live.room.utils.TransitionHooks
import sg.dalvadex.live.svip.view.PrivilegeActivity
import sg.dalvadex.live.web.BaseWebView

class CallbackHandler(
    val target : Any?,
    val kind : Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val tabInfo = target as EmojiTabInfo
                val visible = p1 as Boolean

                if (visible) {
                    LogFacade.info("ExpressionTabViewLayout", "onTabItemViewVisible tab: " + tabInfo.tabId + " " + tabInfo.tabName)
                }
            }

            1 -> {
                val fragment = target as NameAvatarInfoFragment
                val enable = p1 as Boolean?

                LogFacade.info(
                    fragment.logTag,
                    "observeLiveData() nameAvatarNextEnable:$enable"
                )

                // A null value here throws, while the phone verify case below treats null as
                // disabled.
                fragment.viewBinding.tvNext.isEnabled = enable!!
            }

            2 -> {
                val fragment = target as LoginPhoneVerifyFragment
                val enable = p1 as Boolean?

                LogFacade.info(fragment.TAG, "observeLiveData()  nextEnable:$enable")

                fragment.viewBinding.actionButton.setButtonEnabled(enable == true)
            }

            3 -> {
                val controller = target as SessionModelManager
                val model = p1 as SessionModel
                // The model receives the manager's current session state.
                model.onStateChanged(controller.sessionState)
            }

            4 -> {
                val eventObserver = target as MicInviterSession
                val stateManager = p1 as TransitionHooks
                val handler = CallbackDispatcher6(eventObserver, 4)
                // Replaces any hook set earlier on this manager.
                stateManager.onEventHook = handler
            }

            else -> {
                val context = target as PrivilegeActivity
                val webView = p1 as BaseWebView

                // Back steps through the web history first and closes the activity only when there
                // is no history left.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    context.finish()
                }
            }
        }
        return Unit
    }
}
