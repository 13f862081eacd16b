/*
 * Routes observed values to one of eight handlers picked by kind, casting target and p1 to what
 * each handler needs, so a mismatched pair throws ClassCastException. The handlers cover phone
 * binding and pin-code results, blacklist dialog reporting, country updates, the say-hi button,
 * album upload results and bottom-entry layout. Kind 2 serves as a predicate over atmosphere
 * items, and kind 6 hands its input to RoomDetailDialog.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import android.view.View

import androidx.core.widget.NestedScrollView

import com.yy.iheima.util.Country
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.common.PhoneNumUtils

import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.personal.second.profileedit.album.AlbumView
import sg.dalvadex.live.personal.second.profileedit.component.ProfileAlbumComponent
import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.room.detail.RoomDetailDialog
import sg.dalvadex.live.room.entries.LiveBottomEntryComp
import sg.dalvadex.live.setting.BlacklistManagerActivity
import android.widget.Toast

/** Merged observer callbacks by kind; kinds 2 and 6 return their own result instead of Unit. */
class ObserverActionDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                target as PhoneBindPwdVerifyFragment
                // Only the two result types below are handled; any other event type throws
                // NoWhenBranchMatchedException.
                LogFacade.v(target.logTag, "initObserver()  actionEvent:$p1")
                // A bind event (PhoneBindEvent.Result) and a pin-code result both come through here.
                when (p1) {
                    is PhoneBindEvent.Result -> {
                        val result = p1.response
                        val phone = PhoneNumUtils.formatPhoneNumWithPlus(p1.phone)
                        val viewModel = target.getViewModel()
                        // Success toasts the formatted phone number and emits true on the view
                        // model's action flow inside its scope.
                        if (result != null && result.isSuccess) {
                            // A rebind replaced the account's number: stop the pending state and
                            // reload the own profile.
                            if (target.isRebind()) {
                                BaseViewModel.emitValue(viewModel.errorEvents, false)
                                AccountSync.refresh()
                            }
                            ToastUtils.show(0, ResFormat.format(R.string.pt, phone))
                            viewModel.getScope().launch { viewModel.actionFlow.emit(true) }
                        } else {
                            // A null response yields code 1; 409 and 522 get their own handling,
                            // and every other code, 1 included, goes to handleJoinError with the
                            // fragment's activity.
                            val resultCode = result?.resCode ?: 1
                            when (resultCode) {
                                409 -> {
                                    // The dialog is shown only while the fragment is attached to
                                    // an activity; otherwise this branch does nothing.
                                    target.activity?.apply {
                                        // The message comes from NewResourceUtils, and any
                                        // exception there falls back to ResourceUtils for the same
                                        // string id.
                                        val msg = try {
                                            NewResourceUtils.getString(R.string.abx)
                                        } catch (e: Exception) {
                                            ResourceUtils.getString(R.string.abx)
                                        }
                                        PhoneBindSuccDialog.show(this, msg)
                                    }
                                }
                                522 -> {
                                    // This failure code is handled like success on the flow: after
                                    // its toast, true is emitted just as in the success branch.
                                    ToastUtils.show(0, ResFormat.format(
                                        R.string.a1u,
                                        phone
                                    ))
                                    viewModel.getScope().launch { viewModel.actionFlow.emit(true) }
                                }
                                else -> JoinErrorViewModel.handleJoinError(viewModel, target.activity, resultCode)
                            }
                        }
                    }
                    is PinAuthResult.GetPinCode -> {
                        val result = p1.result
                        // A successful pin request toasts the number with its country prefix;
                        // otherwise the error text for the result code is shown, using 1 when the
                        // result is null.
                        if (result != null && result.success) {
                            ToastUtils.show(0, ResFormat.format(R.string.pt, p1.phoneWithCountryPlus))
                        } else {
                            ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), result?.resultCode ?: 1))
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                target as Context
                p1 as Boolean
                // Both answers send the same report type with a different action, "2" on true and
                // "3" on false; only true then opens the blacklist manager.
                if (p1) {
                    val report = DialogShownReporter()
                    report.setAction("2")
                    report.setType("257")
                    report.reportCommon()
                    target.startActivity(Intent(target, BlacklistManagerActivity::class.java))
                } else {
                    val report = DialogShownReporter()
                    report.setAction("3")
                    report.setType("257")
                    report.reportCommon()
                }
            }
            2 -> {
                target as MultiRoomAtmosphereIDBean
                p1 as AtmosphereItem
                // True when the item has the same id bean as target or is marked selected, e.g. a
                // different id on a selected item still gives true.
                return target == p1.idBean || AtmosphereItemUtils.isSelected(p1)
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val liveData = target as SafeLiveData<Country>
                // A null country is skipped, so the live data keeps its previous value.
                p1 as Country?
                p1?.let { liveData.setData(it) }
            }
            4 -> {
                val self = target as PersonalRelationComponent
                p1 as Boolean
                // A missing relation value counts as 0.
                val isMale: Byte = self.viewModel().relationInfoData.value ?: 0
                val isBasicRelation = isMale == 0.toByte() || isMale == 1.toByte()
                // The button shows only when p1 is true and the relation value is neither 0 nor 1:
                // true with 2 shows it, while true with 1 or false with any value hides it.
                val isLinkdEnable = p1 && !isBasicRelation
                self.binding().buttonSayHi.visibility = if (isLinkdEnable) View.VISIBLE else View.GONE
                self.binding().buttonSayHi.isSelected = isLinkdEnable
                self.updateSayHi(isLinkdEnable, isBasicRelation)
            }
            5 -> {
                target as ProfileAlbumComponent
                p1 as Pair<Number, SparseArray<String>>
                val albumView = target.binding.albumView
                // p1.first is the slot index; getOrNull skips an out-of-range slot instead of
                // throwing, here and for the photo list below.
                albumView.slots.getOrNull(p1.first.toInt())?.view
                    ?.findViewById<View>(R.id.album_uploading_progress)?.visibility = View.GONE
                // SparseArray keys 1 to 4 feed url, thumbUrl, bigUrl and webpUrl, each defaulting
                // to an empty string when absent.
                val options = p1.second.get(1) ?: ""
                val h = p1.second.get(3) ?: ""
                val iButton = p1.second.get(2) ?: ""
                val x = p1.second.get(4) ?: ""
                (target.editViewModel.albumPhotos.getOrNull(p1.first.toInt()))?.let { item ->
                    item.url = options
                    item.thumbUrl = h
                    item.bigUrl = iButton
                    item.webpUrl = x
                    // The item is marked non-empty only when url or thumbnail is non-empty; this
                    // code never sets it back to empty.
                    if (!TextUtils.isEmpty(options) || !TextUtils.isEmpty(item.thumbUrl)) {
                        item.empty = false
                    }
                }
                val binding = target.binding
                val bindingView = binding.albumView
                // The relayout is posted so it runs after this callback returns, once the photo
                // fields above are set.
                bindingView.post { bindingView.requestLayout() }
                binding.albumView.slots.getOrNull(p1.first.toInt())?.view
                    ?.uploadFailedView?.visibility = View.GONE
            }
            6 ->{
                // p1 must be a String and target a RoomDetailPayload; other types throw at the
                // casts.
                return RoomDetailDialog.handleInput(target as RoomDetailPayload, p1 as String)
            }
            else -> {
                // Entries are laid out only while the component is active and its container
                // exists; otherwise the call does nothing.
                target as LiveBottomEntryComp
                p1 as List<*>?
                if (target.isActive) {
                    val mContainer = target.entryContainer
                    if (mContainer != null) {
                        val configList =
                            target.entryViewModel.value.entryConfigs.current()
                        val logTag = target.logTag
                        LogFacade.v(logTag, "showEntries config size=${configList?.size ?: -1}")
                        // A null or empty config list hides the whole container.
                        if (configList != null && configList.isNotEmpty()) {
                            mContainer.visibility = View.VISIBLE
                            val finalConfigList = ArrayList<BottomEntry>()
                            for (data in configList) {
                                // Configs whose type has no entry in entryMap are skipped; a known
                                // entry is bound to the config and kept only if it reports enabled
                                // afterwards.
                                val entry = target.entryMap.value[data.type] as BottomEntry?
                                if (entry != null) {
                                    entry.config = data
                                    entry.bind()
                                    if (entry.isEnabled()) {
                                        finalConfigList.add(entry)
                                    }
                                }
                            }
                            LogFacade.v(logTag, "showEntries final size=${finalConfigList.size}")

                            var contentHeight = 0
                            for (entry in finalConfigList) {
                                // refresh runs before the checks below, so visibility and enabled
                                // state are read after it.
                                entry.refresh()
                                val spacing = BottomEntry.spacing
                                // Each enabled, visible entry adds its height plus the shared
                                // spacing: a fixed layout height when positive, otherwise the
                                // content view measured with no limits. For example, heights 100
                                // and a measured 80 with spacing 10 total 200.
                                contentHeight += if (entry.isEnabled() && entry.rootView().visibility == View.VISIBLE) {
                                    (if (entry.isEnabled()) {
                                        if (entry.layoutParams().height > 0) {
                                            entry.layoutParams().height
                                        } else {
                                            entry.contentView().measure(
                                                View.MeasureSpec.makeMeasureSpec(
                                                    0,
                                                    View.MeasureSpec.UNSPECIFIED
                                                ),
                                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                                            )
                                            entry.contentView().measuredHeight
                                        }
                                    } else 0) + spacing
                                } else 0
                            }
                            // When the total exceeds maxContentHeight, the scroll view is smoothly
                            // scrolled to that offset; with no scroll view nothing happens.
                            if (contentHeight > target.maxContentHeight) {
                                LogConcat.log("showEntries scroll to bottom contentHeight=", contentHeight, logTag)
                                val scrollView: NestedScrollView? = target.scrollView
                                scrollView?.smoothScrollTo(0, target.maxContentHeight)
                            }
                        } else {
                            mContainer.visibility = View.GONE
                        }
                    }
                }
            }

        }
        return Unit
    }
}
