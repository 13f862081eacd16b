/*
 * Implements many single-argument callbacks in one class: the type set at construction selects a
 * branch, which casts target and arg to the classes it expects. Every branch returns Unit. The
 * branches update a home header's reminder dot, forward gift info, and start the camera or show a
 * dialog. Others reflect location-match load states in a settings dialog, handle personal-page
 * events, register a factory observer, dispose an item on a Throwable, and show search results. A
 * mismatched type and target fails with ClassCastException when invoked.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.text.TextUtils
import android.view.View
import java.util.Locale
import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.dalvadex.live.home.component.HomeHeaderComponent
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment
import sg.dalvadex.live.match.lbs.LbsMatchProtoManager
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.primary.components.PersonalFunctionComponent
import sg.dalvadex.live.room.controllers.ModelFactory
import sg.dalvadex.live.personal.primary.components.infoBinding
import sg.dalvadex.live.search.fragment.SearchResultAllFragment
import sg.dalvadex.live.web.WebViewUtils

class UiCallbackDispatcher(
    val target: Any,
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (type) {
            0 -> {
                val callback = target as HomeHeaderComponent
                val showRedDot = arg as Boolean
                val binding = callback.headerBinding
                binding.reminderDot.visibility = if (showRedDot) View.VISIBLE else View.GONE
                return Unit
            }
            1 -> {
                val giftInfo = target as UserToastInfo
                val forwarder = arg as NotifyForwarder
                forwarder.onGiftUpdate(giftInfo)
                return Unit
            }
            2 -> {
                val fragment = target as EyeMatchCaptureFragment
                val granted = arg as Boolean
                if (granted) {
                    fragment.startCamera()
                } else {
                    // When not granted, a two-button dialog is shown in the child fragment
                    // manager, and its positive click goes to CaptureDialogListener.
                    val context = fragment.requireContext()
                    val builder = DialogBuilder(context, fragment.logTag)
                    builder.alertBuilder.setTitle(R.string.e1)
                    builder.message(R.string.e0)
                    builder.positiveText(R.string.dw)
                    builder.negativeText(R.string.cr)
                    builder.onPositiveClick = CaptureDialogListener(context, fragment)
                    builder.build().show(fragment.childFragmentManager)
                }
                return Unit
            }
            3 -> {
                val dialog = target as LbsMatchSettingDialog
                val state = arg as Pair<LbsMatchProtoManager.LbsMatchLoadState, LbsMatchRequest>
                val state1 = state.first
                val request = state.second
                // LOADING and UPDAZING share one hint text and FAIL shows another. Each falls back
                // to AppUtils4 if NewResourceUtils throws.
                when (state1) {
                    LbsMatchProtoManager.LbsMatchLoadState.LOADING,
                    LbsMatchProtoManager.LbsMatchLoadState.UPDAZING -> {
                        val text = dialog.binding.tvHint
                        val msg = try {
                            NewResourceUtils.getString(R.string.f7)
                        } catch (e: Exception) {
                            AppUtils4.getString2(R.string.f7)
                        }
                        text.text = msg
                    }
                    LbsMatchProtoManager.LbsMatchLoadState.FAIL -> {
                        val text = dialog.binding.tvHint
                        val msg = try {
                            NewResourceUtils.getString(R.string.f6)
                        } catch (e: Exception) {
                            AppUtils4.getString2(R.string.f6)
                        }
                        text.text = msg
                    }
                    // On the first SUCCESS, pendingDismiss is false, so the switch is shown and
                    // matchState copies the request. pendingDismiss then becomes true, so a later
                    // SUCCESS only acts when switchOn is false, clearing matchState and
                    // dismissing. For example, a first success with switchOn=true fills the UI,
                    // and a second with switchOn=false closes the dialog.
                    LbsMatchProtoManager.LbsMatchLoadState.SUCCESS -> {
                        if (!dialog.pendingDismiss) {
                            dialog.binding.switchContainer.visibility = View.VISIBLE
                            dialog.updateSwitch(request.switchOn)
                            dialog.selectGender(request.gender)
                            dialog.matchState = LbsMatchRequest(request.primaryValue, request.secondaryValue, request.gender, request.switchOn)
                        } else if (!request.switchOn) {
                            dialog.matchState = null
                            dialog.dismiss()
                        }
                        dialog.pendingDismiss = true
                    }
                }
                return Unit
            }
            4 -> {
                val component = target as PersonalFunctionComponent
                val event = arg as ChatEvent2
                when (event) {
                    is ChatEvent2.FlagEvent -> {
                        val visibility = if (event.flag) View.VISIBLE else View.GONE
                        component.support.personalInfo.infoBinding.creatorCenter.visibility = visibility
                    }
                    is ChatEvent2.UrlEvent -> {
                        var url = event.url
                        // 对支持的 scheme 追加 enter 参数
                        if (!TextUtils.isEmpty(url)) {
                            val uri = Uri.parse(url)
                            if (uri.scheme != null) {
                                // Lowercasing lets mixed-case schemes match the allowed set.
                                val scheme = uri.scheme!!.lowercase(Locale.getDefault())
                                if (WebViewUtils.ALLOWED_SCHEMES.contains(scheme)) {
                                    url = uri.buildUpon().appendQueryParameter("enter", 1.toString()).toString()
                                }
                            }
                        }
                        // The URL, extended or not, opens through a web process route that takes
                        // its title from the page.
                        val route = EncoderUtils.createWebProcessRoute()
                        route.putBooleanExtra("extra_title_from_web", true)
                        route.putStringExtra("url", url)
                        route.navigate()
                    }
                }
                return Unit
            }
            5 -> {
                val gc = target as LiveRoomState
                val userInfo = arg as ModelFactory
                // Registers an ObserverDispatcher of type 4, wrapping the room state, against the
                // given factory.
                FactoryRegistry.register(userInfo, ObserverDispatcher(gc, 4))
                return Unit
            }
            6 -> {
                val item = target as Disposable2
                val error = arg as Throwable
                item.dispose()
                return Unit
            }
            else -> {
                val list = arg as List<SearchItemData>
                val fragment = target as SearchResultAllFragment
                // The empty view follows the submitted list's size, and refreshing stops after
                // every result, including an empty list.
                fragment.adapter.submitList(list)
                fragment.setEmptyVisible(list.isEmpty())
                fragment.stopRefreshing()
                return Unit
            }
        }
    }
}
