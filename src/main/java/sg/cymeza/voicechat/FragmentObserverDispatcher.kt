/*
 * Routes a value from an observer or event bus to one of seven handlers picked by kind. Each
 * handler casts target to a specific fragment or component and p1 to the type it expects, so a
 * wrong pairing of kind, target and value throws ClassCastException at the cast. The handlers
 * update views, reload data or start matching, and the result is always Unit.
 */
package sg.cymeza.voicechat

import android.widget.TextView

import com.yy.iheima.util.Country

import kotlin.Unit

import sg.cymeza.voicechat.core.base.DialogBuilder
import sg.dalvadex.live.component.multiroomtheme.theme.MultiRoomThemeFragment
import sg.dalvadex.live.home.tab.room.RoomTabFragment
import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.login.phone.fragment.LoginPhoneVerifyFragment
import sg.dalvadex.live.match.eye.setting.EyeMatchMatchingFragment
import sg.dalvadex.live.multiatmosphere.view.MultiRoomAtmosphereFragment
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent
import sg.dalvadex.live.protocol.theme.RoomThemeResource

class FragmentObserverDispatcher(val target: ChatContext, val kind: Int) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when(kind){
            0 -> {
                target as MultiRoomThemeFragment
                // The cast only checks that the value is a BusEvent; its content is not read and
                // the fragment simply reloads.
                p1 as BusEvent
                LogFacade.v("MultiRoomThemeFragment", "observeEventBus() EVENT_MULTI_ROOM_MEDIA_TYPE_CHANGE")
                target.loadData2()
            }
            1 -> {
                target as RoomTabFragment
                // The list cast is unchecked, so element types are not verified here.
                target.updateTagList(p1 as List<Nothing>)
            }
            2 -> {
                target as NameAvatarInfoFragment
                (p1 as String).apply {
                    LogFacade.info(target.logTag, "observeLiveData() nickName:$this")
                    // The counter shows the nickname length over 16, so "Alice" gives "5/16".
                    val textLimitNum = length
                    (target.viewBinding.tvLimit as TextView).text = "$textLimitNum/16"
                }
            }
            3 -> {
                target as LoginPhoneVerifyFragment
                (p1 as Country).apply {
                    LogFacade.v(target.logTag, "observeLiveData()  curCountry:$this")
                    // The country prefix is shown with a leading plus, so a prefix of 65 becomes
                    // "+65".
                    target.viewBinding.priceView.text = "+$prefix"
                }
            }
            4 -> {
                target as EyeMatchMatchingFragment
                (p1 as Boolean).let { isGranted ->
                    if (isGranted) {
                        target.matchViewModel.startMatch()
                        target.updateForeground(true)
                    } else {
                        val act = target.requireContext()
                        val msg: String = act.getString(R.string.a_b, act.getString(R.string.a_l))
                        val builder = DialogBuilder(act, target.logTag)
                        builder.message(msg)
                        builder.positiveText(R.string.dw)
                        builder.negativeText(R.string.cr)
                        builder.onPositiveClick = EyeMatchPermissionConfirm(target, act)
                        builder.onNegativeClick = EyeMatchPermissionCancel(target)
                        // The dialog is shown through the child fragment manager, so its lifetime
                        // follows this fragment's.
                        builder.build().show(target.childFragmentManager)
                    }
                }
            }
            5 -> {
                target as MultiRoomAtmosphereFragment
                (p1 as List<AtmosphereItem>?).let { atmosphereList ->
                    if (atmosphereList != null) {
                        // Reached only for a non-null list; a null list leaves both the adapter
                        // and the selection untouched.
                        val adapter = target.adapter
                        // With no adapter the list is dropped here; nothing keeps it for later.
                        if (adapter != null) {
                            // Each item is rebuilt: its id bean is copied and a new
                            // RoomThemeResource takes every field of the source resource, with the
                            // source's dynThemeUrl entries and reserve pairs added to the new one.
                            adapter.submitList(atmosphereList.map { data ->
                                val source = data.resource
                                AtmosphereItem(
                                    data.idBean.copy(),
                                    RoomThemeResource().also {
                                        it.resourceId = source.resourceId
                                        it.resourceType = source.resourceType
                                        it.isReversal = source.isReversal
                                        it.isUsing = source.isUsing
                                        it.priview = source.priview
                                        it.staThemeUrl = source.staThemeUrl
                                        it.dynThemeUrl.addAll(source.dynThemeUrl)
                                        it.reserve.putAll(source.reserve)
                                    }
                                )
                            })
                        }
                        // The selection is only filled while it is -1; it takes the position of the
                        // first selected item in the adapter's current list and stays -1 when none is
                        // selected or the adapter is null.
                        if (target.selectedPosition == -1) {
                            target.selectedPosition = target.adapter?.currentList?.indexOfFirst {
                                AtmosphereItemUtils.isSelected(it)
                            } ?: -1
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 0 to 5 lands here (the photo well uses 6), with p1
                // used as the preview page index to select.
                target as PersonalNewPhotoWellComponent
                (p1 as Int).let {
                    target.support.config().layoutPhotoPreview.vpPhotoPreview.currentItem = it
                }
            }
        }
        // Every branch falls through to here, so callers always get Unit.
        return Unit
    }
}
