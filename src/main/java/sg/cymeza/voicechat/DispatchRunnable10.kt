/*
 * Bundles several deferred UI actions into one Runnable. The constructor stores an untyped target
 * and a kind number, and run() casts the target to the type that kind expects, then performs that
 * kind's action. Each caller must pair a kind with a matching target type, because a mismatched
 * target throws ClassCastException only when the runnable runs. Kinds 3 to 9 act on a live
 * component, a notify panel controller, a dialog holder, a plain view, a controller holder, a
 * wrapped Runnable or a hang-up tip component. Any other kind expects a RoomItemClickHandler.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle
import android.view.View
import sg.dalvadex.live.component.common.BaseLiveCommonComponent
import sg.dalvadex.live.component.roompanel.component.LiveNotifyPanelController
import sg.dalvadex.live.component.roompanel.enumcase.LivePanelEnum
import sg.dalvadex.live.home.tabroom.multi.country.CountrySelectDialog
import sg.dalvadex.live.room.handup.HangUpTipComponent

/** Runs one of several deferred actions on [target], chosen by [kind]. */
class DispatchRunnable10(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        val target = this.target
        when (this.kind) {
            // Kinds 0 to 2 were copies of camera / Facebook SDK internals that the project never posts.
            3 -> {
                val component = target as BaseLiveCommonComponent
                // Closes any user card over the room; the activity call that followed is not known.
                UserCardHelper.showUserCardDialog(component.liveActivity.supportFragmentManager)
            }

            4 -> {
                val controller = target as LiveNotifyPanelController
                // The list belongs to the controller, so clearing it after the loop empties the
                // shared queue. Bundles added after this run are shown only by a later run.
                val bundles: ArrayList<Bundle> = controller.delayedNotifyBundles
                if (!FirebaseReporter.isEmptyCollection(bundles)) {
                    LogFacade.info(
                        "LiveNotifyPanelController",
                        "notifyDelayRunnable data.size = " + bundles.size
                    )
                    val panel = LivePanelEnum.CommonNotifyPanel
                    // Each bundle opens its own CommonNotifyPanel, in list order. The manager is
                    // read again on every pass. With no manager, the bundles are not shown but are
                    // still cleared below.
                    for (bundle in bundles) {
                        val manager = controller.notifyPanelManager
                        if (manager != null) {
                            manager.showPanel(panel, bundle)
                        }
                    }
                    bundles.clear()
                }
            }

            5 -> {
                val dialog: CountrySelectDialog = (target as CountryDialogHolder).dialog
                // The stub is inflated only on first use; later runs reuse the same emptyView.
                if (dialog.emptyView == null) {
                    dialog.emptyView = dialog.emptyStub.inflate()
                }
                // The inflate just above guarantees a non-null view here. The empty view is shown,
                // and the list and confirm views become INVISIBLE, so they keep their layout
                // space.
                dialog.emptyView!!.setVisibility(View.VISIBLE)
                dialog.recyclerView.setVisibility(View.INVISIBLE)
                dialog.confirmView.setVisibility(View.INVISIBLE)
            }

            6 -> {
                val view = target as View
                // GONE, unlike INVISIBLE, also removes the view from layout.
                view.setVisibility(View.GONE)
            }

            7 -> {
                val holder = target as ControllerHolder
                // roomComponents is read again before each event, so a null owner or null
                // controllers skips only that one event. Event 21 is always sent before 39.
                val owner = holder.roomComponents
                if (owner != null) {
                    val controllers = owner.getControllers()
                    if (controllers != null) {
                        controllers.onEvent(21, 0, false, null)
                    }
                }
                val sameOwner = holder.roomComponents
                if (sameOwner != null) {
                    val controllers = sameOwner.getControllers()
                    if (controllers != null) {
                        controllers.onEvent(39)
                    }
                }
            }

            // The wrapped Runnable runs directly on the thread that is running this one.
            8 -> (target as Runnable).run()
            9 -> {
                val component = target as HangUpTipComponent
                val tipView = component.tipView
                if (tipView != null) {
                    // The 100 dp fallback top is used when there is no activity or no button
                    // container. Otherwise the tip sits 46 dp below the container's Y. For
                    // example, a container at Y 800 px, where 46 dp is 92 px, gives 892 px.
                    var chatTop = DensityUtils.dp2px(100f).toFloat()
                    val activity = component.view.getActivity() as? Activity
                    if (activity != null) {
                        val container = activity.findViewById<View>(R.id.btn_container_layout)
                        if (container != null) {
                            chatTop = container.getY() + DensityUtils.dp2px(46f)
                        }
                    }
                    // The container's Y is looked up a second time only for the log line. It stays
                    // null in the log when the activity or container is missing.
                    var containerY: Float? = null
                    val activityAgain = component.view.getActivity() as? Activity
                    if (activityAgain != null) {
                        val container = activityAgain.findViewById<View>(R.id.btn_container_layout)
                        if (container != null) {
                            containerY = container.getY()
                        }
                    }
                    YYLog.info("HangUpTipComponent", "chatTop = " + chatTop + ", y = " + containerY)
                    tipView.setY(chatTop)
                }
                // Layout is requested even when there is no tip view.
                val containerView = component.containerView
                if (containerView != null) {
                    containerView.requestLayout()
                }
            }

            else -> {
                target as RoomItemClickHandler
            }
        }
    }
}
