/*
 * Runs one of five UI actions chosen by kind, casting target and the argument to the types that
 * branch expects. Kind 0 builds a two-button mic-count confirmation dialog, kind 2 forwards a
 * red-point count, kind 3 emits a countdown value, and any kind above 3 starts or stops a
 * carousel. The caller must pair kind with the matching target and argument types, because each
 * branch casts without checking and a mismatch throws ClassCastException.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseDialog
import sg.dalvadex.live.component.multiroomtheme.theme.layout.micnum.MultiRoomThemeMicNumFragment
import sg.dalvadex.live.micconnect.multiV2.GuestListFragment
import sg.dalvadex.live.personal.primary.components.PersonalNewTopComponent

/**
 * 按 kind 分发的回调：0 弹出麦位数确认弹窗，2 更新个人页红点，3 写入倒计时状态，其它控制轮播任务。
 */
class ActionDispatcher8(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                val fragment: MultiRoomThemeMicNumFragment = target as MultiRoomThemeMicNumFragment
                val confirm: () -> Unit = p1 as () -> Unit
                val builder: CommonAlertBuilder = CommonAlertBuilder()
                // Each dialog text is read through NewResourceUtils first, and any exception falls
                // back to ResourceUtils for the same string id.
                val content: String = try {
                    NewResourceUtils.getString(R.string.mic_num_dialog_content)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.mic_num_dialog_content)
                }
                builder.setDescription(content)
                val activity: FragmentActivity? = fragment.activity
                val positiveText: String = try {
                    NewResourceUtils.getString(R.string.mic_num_dialog_positive)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.mic_num_dialog_positive)
                }
                // Button type 1 runs the caller's confirm lambda when tapped. Confirm is never
                // called here directly, so nothing happens unless the dialog is shown and this
                // button is pressed.
                builder.addButton(activity, 1, positiveText, Action3 { confirm() })
                val activity1: FragmentActivity? = fragment.activity
                val negativeText: String = try {
                    NewResourceUtils.getString(R.string.mic_num_dialog_negative)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.mic_num_dialog_negative)
                }
                // Button type 2 has a null action.
                builder.addButton(activity1, 2, negativeText, null)
                val dialog: CommonBaseDialog = builder.build()
                val activity2: FragmentActivity? = fragment.activity
                // The dialog is shown only while the fragment is attached to an activity. A null
                // activity or fragment manager skips showing it, and confirm then never runs.
                activity2?.supportFragmentManager?.let { dialog.show(it) }
            }
            1 -> {
                // 只做类型校验，没有其它处理
                val fragment: GuestListFragment = target as GuestListFragment
                val tabVisible: TabVisible = p1 as TabVisible
            }
            2 -> {
                val component: PersonalNewTopComponent = target as PersonalNewTopComponent
                val count: Int = p1 as Int
                component.updateRedPoint(count)
            }
            3 -> {
                val viewModel: RankViewModel2 = target as RankViewModel2
                val value: Int = p1 as Int
                // The integer is pushed unchanged into the view model's countdown state holder.
                BaseViewModel.emitValue(viewModel.getCountDownState(), value)
            }
            else -> {
                val view: ActCenterCarouselView = target as ActCenterCarouselView
                val stop: Boolean = p1 as Boolean
                // A true argument cancels the current carousel job if one exists, and does nothing
                // when the job is null. A false argument restarts the carousel.
                if (stop) {
                    view.carouselJob?.cancel(null)
                } else {
                    view.restartCarousel()
                }
            }
        }
    }
}
