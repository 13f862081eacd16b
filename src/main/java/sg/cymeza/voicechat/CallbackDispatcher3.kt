/*
 * A single function object whose behaviour is fixed by `kind` at construction. For that branch,
 * `target` and the argument are cast to the types it expects, so a mismatched pairing throws
 * ClassCastException. Kind 0 binds user info to the call panel, 1 fills in the APM memory plugin
 * config, 2 shows a toast and finishes the activity, 3 starts a session model, 4 launches the
 * invitee timeout in a coroutine scope, and any other kind toggles load-more on a search fragment.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import android.widget.Toast
import sg.cymeza.voicechat.apm.Mode
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.call.com.CallUserInfoViewComponent
import sg.dalvadex.live.personal.second.profileedit.component.CommonIProfileEditComponent
import sg.dalvadex.live.room.controllers.RoomSessionController
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteeTimeoutLauncher
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.utils.CoroutineScopedState
import sg.dalvadex.live.search.fragment.BaseSearchListFragment
import sg.dalvadex.live.search.fragment.SearchResultUserFragment

class CallbackDispatcher3(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any {

    override fun invoke(userInfo: Any?): Any {
        when (kind) {
            0 -> {
                // Bind avatar, name, fortune and age/gender to the call panel
                userInfo as UserInfoStruct
                // Fortune data is looked up even when the id is not positive. In that case the
                // container is hidden below.
                val fortuneData = FortuneConfigManager.getFortuneData(userInfo.fortuneId)
                (target as CallUserInfoViewComponent).userInfoPanel.run {
                    avatar.loadUrl(userInfo.getDisplayHeadUrl())
                    // Null avatar decks and names become empty strings, so the views receive an
                    // empty value instead of null.
                    ivFrame.setImageUrl(userInfo.avatarDeck ?: "")
                    name.text = userInfo.name ?: ""
                    fortuneContainer.visibility = if (FortuneConfigManager.isPositiveId(userInfo.fortuneId)) View.VISIBLE else View.GONE
                    ivFortune.loadUrl(fortuneData.firstPageUrl ?: "")
                    tvFortune.text = fortuneData.name ?: ""
                    CountBadgeUtils.applyCountBadge(tvAgeAndGender, userInfo.getAge(), userInfo.gender)
                }
            }
            1 -> {
                // Configure the memory plugin; test mode always enables it
                val mode = target as Mode
                (userInfo as ApmPluginBuilder.PluginConfig).run {
                    // The pref defaults to false when the key is absent, so only a stored true or
                    // test mode turns the plugin on.
                    enabled = MMKVFactory.getPrefs("app_status").getBoolean("apm_memory_config", false) || mode == Mode.TEST
                    dumpHeap = MemoryDumpConfig.dumpHeap || mode == Mode.TEST
                    forkDump = MemoryDumpConfig.forkDump
                    hprofUpload = MemoryDumpConfig.hprofUpload
                    leakActivityThreshold = MemoryDumpConfig.leakActivityThreshold
                    uploader = ApmFileUploader()
                }
            }
            2 -> {
                // Show a toast, then finish the host activity with the result code
                val result = userInfo as Pair<*, *>
                ToastUtils.safeToastByResId(R.string.a5e, Toast.LENGTH_SHORT)
                // The pair's first element must be a Number, otherwise the cast throws before the
                // activity is touched.
                val code = (result.first as Number).toInt()
                result.second
                val view = (target as CommonIProfileEditComponent).view
                val activityWrapper = (view as ActivityWrapper).activity
                // The toast has already been shown, so a non-Activity wrapper only skips setting
                // the result and finishing.
                if (activityWrapper is Activity) {
                    val extras = null
                    activityWrapper.setResult(code, extras)
                    activityWrapper.finish()
                }
            }
            3 -> {
                // Pass the controller's session state to the session model
                val controller: RoomSessionController = target as SessionModelManager
                val sessionModel = userInfo as SessionModel
                // The manager is used through its RoomSessionController type, and its current
                // session state is handed to the model's start.
                sessionModel.onStart(controller.sessionState)
            }
            4 -> {
                val inviteeSession = target as MicInviteeSession
                val scopedState = userInfo as CoroutineScopedState<MicInviteeSession.State>
                // The timeout launcher runs on the scope's own context, with `this` being the
                // coroutine scope the lambda receives.
                inviteeSession.launchInScope(scopedState, scopedState.context) { InviteeTimeoutLauncher(scopedState).launch(this) }
            }
            else -> {
                // Every kind other than 0 to 4, negatives included, lands here.
                val fragment: BaseSearchListFragment = target as SearchResultUserFragment
                fragment.setLoadMoreEnable(userInfo as Boolean)
            }
        }
        // Unit is returned for every kind, since the function type demands a non-null result.
        return Unit
    }
}
