/*
 * Runs one of six actions chosen by kind, casting target to the type that action needs. The
 * actions are a preference read, a password button refresh, banner creation, showing the photo
 * section, follow toggling with a report, and rank switching. Kind 5 switches the region rank
 * period; any kind above 4 other than 5 hides the keyboard.
 */
package sg.cymeza.voicechat

import android.view.inputmethod.InputMethodManager
import sg.dalvadex.live.account.ChangePasswordFragment
import sg.dalvadex.live.personal.primary.PersonReport
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent
import sg.dalvadex.live.personal.primary.components.PersonalRelationComponent
import sg.dalvadex.live.ranking.room.RegionRankFragment
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment

class SwitchCallable(val target: Any?, val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Only this kind and kind 2 return a value; every other kind returns Unit.
            PrefsProvider.get(target as String)
        }
        1 -> {
            val fragment = target as ChangePasswordFragment
            ChangePasswordFragment.DEFAULT_FLAG
            fragment.updateButtonState()
            Unit
        }
        2 -> BannerComponent(target as FlowSource)
        3 -> {
            ViewUtils2.show((target as PersonalNewPhotoWellComponent).support.getConfig().root)
            Unit
        }
        4 -> {
            val component = target as PersonalRelationComponent
            PersonReport.report(
                6,
                component.support.getLaunch().userInfoStruct.getUid(),
                1,
                component.support.getLaunch().enterFrom
            )
            // The follow button: unfollows a followed user, follows anyone else.
            if (component.infoViewModel.relationData.value?.following == true) {
                component.unfollowObserver(component.userId)
            } else {
                component.followObserver(component.userId)
            }
            Unit
        }
        else -> if (kind != 5) {
            val prepareBinding = target as LiveVideoPrepareBinding
            if (prepareBinding.inputView.hasFocus()) {
                // "input_method" is the InputMethodManager service name.
                val inputManager = AppContext2.getContext().getSystemService("input_method") as InputMethodManager
                // The keyboard is hidden only when the input view has focus.
                inputManager.hideSoftInputFromWindow(prepareBinding.inputView.getWindowToken(), 0)
            }
            Unit
        } else {
            val rankFragment = target as RegionRankFragment
            val adapter = rankFragment.pagerAdapter
            if (adapter != null) {
                val currentFragment = adapter.currentFragment
                if (currentFragment != null) {
                    // toggles between 0 and 1
                    val newRank = (if (currentFragment.preRank == 1) 1 else 0) xor 1
                    val binding = currentFragment.binding
                    // Only a switch to 1 hides the hint, resets the load state to 0, cancels the
                    // running load and reports the click.
                    if (newRank != 0) {
                        binding?.tvHint?.let { ViewUtils2.hide(it) }
                        val vm = currentFragment.rankViewModel.value
                        LiveDataHelper.setValue(vm.loadState, 0)
                        vm.loadJob?.cancel(null)
                        currentFragment.reportClick(9)
                    }
                    // The new rank is stored before the title and the reload read it, so both use
                    // the new period.
                    currentFragment.preRank = newRank
                    binding?.tvRankDesc?.text = RoomUiHelper.getTitleText(currentFragment.rankType, currentFragment.rankTimeType, currentFragment.preRank)
                    // The list reloads for the other period; the spinner shows until the load is applied.
                    binding?.swipeRefreshLayout?.isRefreshing = true
                    currentFragment.rankViewModel.value.loadRanks(currentFragment.rankType, currentFragment.rankTimeType, currentFragment.preRank)
                }
            }

            val adapter3 = rankFragment.pagerAdapter
            val frag = adapter3?.currentFragment
            // Read after the toggle, so the highlight follows the new preRank; with no adapter or
            // current fragment it is false.
            rankFragment.setHighlighted(frag?.preRank == 1)
            Unit
        }
    }
}
