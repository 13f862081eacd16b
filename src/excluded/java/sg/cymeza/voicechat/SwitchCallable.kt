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
            PrefsInitializer.ensureInit()
            AppUtils.getSharedPreferences(target as String)
        }
        1 -> {
            val fragment = target as ChangePasswordFragment
            ChangePasswordFragment.DEFAULT_FLAG
            fragment.updateButtonState()
            Unit
        }
        2 -> BannerComponent(target as FlowSource)
        3 -> {
            ViewUtils2.show((target as PersonalNewPhotoWellComponent).host.getBinding().root)
            Unit
        }
        4 -> {
            val component = target as PersonalRelationComponent
            PersonReport.report(
                6,
                component.host.getLaunch().getUserInfoStruct().getUid(),
                1,
                component.host.getLaunch().getEnterFrom()
            )
            val viewModel = component.getViewModel()
            component.mUserId()
            viewModel.handleFollowClick(component.host.isLaunched())
            Unit
        }
        else -> if (kind != 5) {
            val prepareBinding = target as LiveVideoPrepareBinding
            if (prepareBinding.inputView.hasFocus()) {
                val inputManager = AppContext2.getContext().getSystemService("input_method") as InputMethodManager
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
                    if (newRank != 0) {
                        val binding1 = currentFragment.binding1
                        if (binding1 != null && binding1.hintView != null) ViewUtils2.hide(binding1.hintView)
                        val vm = currentFragment.vm2.value as RankViewModel2
                        LiveDataHelper.setValue(vm.loadState, 0)
                        val job = vm.loadJob
                        if (job != null) job.cancel(null)
                        currentFragment.reportClick(9)
                    }
                    currentFragment.preRank = newRank

                    val binding2 = currentFragment.binding1
                    if (binding2 != null && binding2.titleView != null) {
                        binding2.titleView.setText(RoomUiHelper.getTitleText(currentFragment.rankType, currentFragment.rankTimeType, currentFragment.preRank))
                    }

                    val binding3 = currentFragment.binding1
                    if (binding3 != null && binding3.refreshLayout != null) {
                        binding3.refreshLayout.setRefreshing(true)
                    }
                }
            }

            val adapter3 = rankFragment.pagerAdapter
            val frag = adapter3?.currentFragment
            rankFragment.setHighlighted(frag?.preRank == 1)
            Unit
        }
    }
}
