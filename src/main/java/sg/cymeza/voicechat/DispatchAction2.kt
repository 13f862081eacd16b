/*
 * Acts as a no-argument callable that runs one of ten actions, chosen by caseIndex, on target
 * after casting target to the type that branch expects. A target of any other type makes the cast
 * throw ClassCastException. Any caseIndex outside 0 to 8, including negative values, falls to the
 * branch that cancels a MediaSdkProxy callback. Most branches return Unit. Case 1 returns a new
 * CacheUpdateListener and case 8 returns the search text. Case 6 hands off to invokeProfileHeight,
 * which opens a height picker.
 */
package sg.cymeza.voicechat

import android.content.Intent
import sg.dalvadex.live.information.dialog.BirthdayInfoDialog
import sg.dalvadex.live.match.lbs.LbsMatchSettingDialog
import sg.dalvadex.live.personal.primary.ProfileEditReport
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent
import sg.dalvadex.live.personal.second.profileedit.component.ProfileHeightComponent
import sg.dalvadex.live.personal.third.selectgender.SettingGenderActivity
import sg.dalvadex.live.search.fragment.BaseSearchListFragment
import sg.dalvadex.live.widget.picker.dialog.HeightDialog

/**
 * Several no-argument actions in one class.
 * Each [caseIndex] selects the action run on [target]:
 *
 * 0: JoinErrorViewModel
 * 1: UserInfoViewModel
 * 2: BirthdayInfoDialog
 * 3: LbsMatchSettingDialog
 * 4: Runnable
 * 5: PersonalNewTopComponent
 * 6: ProfileHeightComponent
 * 7: SettingGenderActivity
 * 8: BaseSearchListFragment
 * else: MediaSdkProxy
 */
class DispatchAction2(
    private val target: Any,
    private val caseIndex: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val viewModel = target as JoinErrorViewModel
                // Publishes 0 to the view model's statusCode.
                BaseViewModel.emitValue(viewModel.statusCode, 0)
                Unit
            }
            1 -> {
                val userInfoVm = target as UserInfoViewModel
                // The listener is only built and returned here, and registering it is left to the
                // caller.
                CacheUpdateListener(userInfoVm)
            }
            2 -> {
                // A tap outside the sheet closes the dialog.
                (target as BirthdayInfoDialog).dismiss()
                Unit
            }
            3 -> {
                val dlg = target as LbsMatchSettingDialog
                dlg.selectGender(0)
                Unit
            }
            4 -> {
                val runnable = target as Runnable
                runnable.run()
                Unit
            }
            5 -> {
                val activity = (target as PersonalNewTopComponent).getActivity()
                activity?.onBackPressed()
                Unit
            }
            6 -> {
                invokeProfileHeight(target as ProfileHeightComponent)
            }
            7 -> {
                val gdActivity = target as SettingGenderActivity
                val genderIndex = gdActivity.genderIndex
                val intent = Intent()
                intent.putExtra("key_select_index", genderIndex)
                // -1 is Activity.RESULT_OK, and the chosen gender index is passed back under
                // key_select_index before the activity finishes.
                gdActivity.setResult(-1, intent)
                gdActivity.finish()
                Unit
            }
            8 -> {
                val fragment = target as BaseSearchListFragment
                // Returns an empty string when the fragment has no arguments or no search_content
                // entry.
                fragment.arguments?.getString("search_content") ?: ""
            }
            else -> {
                (target as MediaSdkProxy).callback.cancel()
                Unit
            }
        }
    }

    /**
     * Reports the click, hides the height red dot, records in SettingsStore that the item was
     * clicked, and then shows a height picker prefilled with the current height.
     */
    private fun invokeProfileHeight(component: ProfileHeightComponent): Unit {
        ProfileEditReport.report(1, 5)
        ViewUtils2.hide(component.binding.profileEditHeight.redDotView)
        SettingsStore.isHeightItemClicked = true

        val h = component.editViewModel.getHeight()

        val builder = HeightDialog.SelectBuilder().apply {
            circular = true
            leftLabel = ""
            rightLabel = ""

            // In feet mode no index is set. In cm mode selectedIndex is set only when cmToIndex(h)
            // falls within items, and otherwise it keeps the builder's default.
            if (SettingsStore.isHeightUseFoot) {
                mode = 1
            } else {
                mode = 0
                val index = HeightDialog.cmToIndex(h)
                if (index in items.indices) {
                    selectedIndex = index
                }
            }
            selectedValue = h
            circular = false
            titleResId = R.string.a6c
            leftLabel = "CM"
            rightLabel = "Ft/In"
            // The picked height is written straight back to the edit view model.
            callback = { height -> component.editViewModel.setHeight(height) }
        }

        // Creates the dialog through its no-argument constructor by reflection, which throws if
        // that constructor is missing or cannot be accessed.
        val dialog = HeightDialog::class.java.newInstance()
        dialog.selectBuilder = builder
        // Requires component.view to be a ComponentHost, and the dialog is shown under the tag
        // "HeightDialog".
        dialog.show((component.view as ComponentHost).getFragmentManager(), "HeightDialog")
    }
}
