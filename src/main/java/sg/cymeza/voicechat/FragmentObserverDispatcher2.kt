/*
 * Acts as one callback whose behaviour is chosen by index, with target and value cast to the types
 * that each case expects. Most cases update a fragment, dialog or component from an observed value
 * and return Unit. Case 2 maps a theme suit to a new selected or unselected copy. Case 5 returns
 * whatever onBanInfo returns. Any index not matched goes to punish handling.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.account.PhoneBindPwdVerifyFragment
import sg.dalvadex.live.call.com.CallUserInfoViewComponent
import sg.dalvadex.live.home.coffeematch.CoffeeMatchShakeGuideDialog
import sg.dalvadex.live.home.fortune.FortuneData
import sg.dalvadex.live.information.page.NameAvatarInfoFragment
import sg.dalvadex.live.login.bean.User3rdInfo
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchReport
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class FragmentObserverDispatcher2(
    private val target: Any,
    private val index: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (index) {
            // A null activity makes both progress calls no-ops; true shows progress with -1f,
            // false dismisses it.
            0 -> {
                val fragment = target as PhoneBindPwdVerifyFragment
                val isLoading = value as Boolean
                val dialog = fragment.activity as BaseErrorActivity?
                if (isLoading) {
                    dialog?.showProgress(-1f, R.string.ug)
                } else {
                    dialog?.dismissProgress()
                }
                Unit
            }
            1 -> {
                val component = target as CallUserInfoViewComponent
                val pair = value as Pair2<Boolean, Int>
                // The report runs only for true and sends an empty uid when callParam or peerUid
                // is null; the icon's visibility follows the same flag.
                if (pair.first) {
                    val callUid = component.callParam?.peerUid?.toString() ?: ""
                    EyeMatchReport.reportMatch("13", callUid)
                }
                ViewUtils2.setVisible(component.userInfoPanel.ivIcon, pair.first)
                Unit
            }
            // target is the selected id. With selectedId 5, a suit with id 5 maps to a selected
            // copy and id 7 to an unselected one; a null id leaves every copy unselected.
            2 -> {
                val selectedId = target as Int?
                val suit = value as MultiRoomThemeSuit
                val selected = selectedId != null && suit.id == selectedId
                // A new object is built, so the incoming suit keeps its own isSelected.
                val copy = MultiRoomThemeSuit(
                    suit.type,
                    suit.id,
                    suit.coverUrl,
                    suit.name,
                    suit.isSelected,
                    suit.resourceMap,
                    suit.remain
                )
                copy.isSelected = selected
                return copy
            }
            3 -> {
                val dialog = target as CoffeeMatchShakeGuideDialog
                val isReady = value as Boolean
                LogFacade.info(dialog.getLogTag(), "observeLiveData() isReadyToShowResult:$isReady")
                // False only logs. True shows the result when the score is present and valid;
                // otherwise a toast is shown, the view is hidden and the animation is replayed.
                if (isReady) {
                    val result = dialog.viewModel.scoreSource.value
                    if (result == null || !result.isValid()) {
                        // If NewResourceUtils throws, the same string is read through
                        // ResourceUtils.
                        val toast = try {
                            NewResourceUtils.getString(R.string.f_)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.f_)
                        }
                        ToastUtils.showToast(0, toast)
                        dialog.binding.ivSetFortuneAnim.visibility = View.GONE
                        dialog.playSetFortuneAnim()
                    } else {
                        dialog.showResult(result, true)
                    }
                }
                Unit
            }
            4 -> {
                val fragment = target as NameAvatarInfoFragment
                val info = value as User3rdInfo?
                if (info == null) {
                    // Null info returns before logging or emitting anything.
                    return Unit
                }
                LogFacade.info(fragment.logTag, "observeLiveData() user3rdInfo: $info")
                val avatarUrl = info.avtarUrl
                val avatarInfo = fragment.viewModel2
                // The avatar action is emitted only for a non-empty URL, and always before
                // ApplyThirdPartyInfo on the same flow.
                if (avatarUrl != null && avatarUrl.length != 0) {
                    BaseViewModel.emitLater(NameAvatarAction.SetAvatar(null, avatarUrl), avatarInfo.value.eventFlow)
                }
                BaseViewModel.emitLater(NameAvatarAction.ApplyThirdPartyInfo(info), avatarInfo.value.eventFlow)
                Unit
            }
            5 -> EyeMatchNotifyDialog.onBanInfo(target as EyeMatchNotifyDialog, value as Map<*, *>)
            6 -> {
                // The body of EyeMatchReport.report(action): the action field of the event.
                (value as EyeMatchReport).action.value = target as String
                Unit
            }
            7 -> {
                val component = target as PersonalRelationComponent
                val hasMom = value as Boolean
                // The friend item and the button root are kept mutually exclusive.
                component.itemBinding.friendItem.visibility = if (hasMom) View.VISIBLE else View.GONE
                component.btnBinding.root.visibility = if (!hasMom) View.VISIBLE else View.GONE
                val support = component.support
                // The mask is shown when either bar's root is visible, and is hidden otherwise.
                support.personalInfo.vBottomMaskShelter.visibility =
                    if (support.personalInfo.primaryBar.root.visibility == View.VISIBLE || support.personalInfo.secondaryBar.root.visibility == View.VISIBLE) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                Unit
            }
            8 -> {
                val fragment = target as RegionRoomRankFragment
                val count = value as Int?
                if (count != null) {
                    fragment.binding?.tvRankDesc?.text = NewResourceUtils.getString(
                        R.string.aiz,
                        RoomUiHelper.formatDuration(fragment.rankTimeType, count)
                    )
                }
                Unit
            }
            else -> {
                // Reached for every index outside 0 to 8, including negative ones.
                val fragment = target as LiveVideoPrepareFragment
                val event = value as PunishEvent
                PunishDialogHelper.onPunishEvent(fragment.activity, event, true)
                Unit
            }
        }
    }
}
