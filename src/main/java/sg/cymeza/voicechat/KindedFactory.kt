/*
 * Runs one of several fixed actions, chosen by kind, and returns its result, so a single function
 * object can stand in for several lambdas. model must be of the type the chosen branch casts to,
 * or invoke throws ClassCastException. Kinds 0 to 5 each have their own branch, and every other
 * kind switches a WeightDialog to pounds.
 */
package sg.cymeza.voicechat

import android.view.View
import android.view.ViewStub
import sg.dalvadex.live.home.component.HomeStatusComponent
import sg.dalvadex.live.impeach.ReportPhotoDialog
import sg.dalvadex.live.login.phone.fragment.LoginPhonePinCodeFragment
import sg.dalvadex.live.ranking.room.RankEntryComponent
import sg.dalvadex.live.ranking.room.RoomContributionRankDialog
import sg.dalvadex.live.widget.picker.dialog.WeightDialog

/** 合并原始 lambda 集合，kind 标识分支。 */

// Info: 统一的 lambda 工厂，按 kind 编号分发到对应的构造逻辑
internal class KindedFactory(
    private val model: Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> GiftPanelHeaderBinder.HeaderBinder((this.model as GiftMorePanelHolder.GiftMorePanelHolderImpl).panelComponent)
            1 -> {
                val rootView = (this.model as HomeStatusComponent).viewBinding.root
                val startUp = rootView.findViewById<View>(R.id.homeStartUp)
                var view: View? = startUp
                // A ViewStub is inflated and the view it produces is bound; a view that is already
                // real is bound directly; no view at all throws.
                if (startUp is ViewStub) {
                    view = startUp.inflate()
                } else if (startUp == null) {
                    throw IllegalArgumentException("Required value was null.")
                }
                StartUpViewBinding.bind(view!!)
            }
            2 -> (this.model as ReportPhotoDialog).onConfirmClick()
            3 -> {
                (this.model as LoginPhonePinCodeFragment).let {
                    // Yields 1 when the fragment has no arguments or no "source" entry.
                    it.arguments?.getInt("source", 1) ?: 1
                }
            }
            4 -> {
                (this.model as RankEntryComponent).let { rankEntryComponent ->
                    YYLog.debug("RankEntryComponent#", "showRoomContributionRankDialog")
                    val secondaryAct = ActivityUtils.getViewSource(rankEntryComponent.contributionRankView)
                    // The dialog opens only when the visitor check does not block and
                    // DialogFragmentUtils reports none showing under the
                    // "RoomContributionRankDialog#" tag; this branch returns Unit.
                    if (!VisitorModeUtils.checkBlocked(secondaryAct)) {
                        if (DialogFragmentUtils.isAnyDialogShowing(rankEntryComponent.view.fragmentManager, "RoomContributionRankDialog#")) {
                            YYLog.debug("RankEntryComponent#", "showRoomContributionRankDialog RoomContributionRankDialog is showing")
                        } else {
                            RoomContributionRankDialog().show(rankEntryComponent.view.fragmentManager)
                        }
                    }
                }
            }
            5 -> {
                (this.model as ModelConfig).let {
                    val kConstant = RoomSessionModelMgr.ready
                    // Builds a new session model on every call through the no-arg constructor;
                    // newInstance throws if no such constructor is accessible.
                    it.clazz.newInstance() as SessionModel
                }
            }
            else -> WeightDialog.switchToPound(this.model as WeightDialog)
        }
    }

}
