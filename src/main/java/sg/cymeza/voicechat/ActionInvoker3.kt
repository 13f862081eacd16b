/*
 * Dispatches one-argument callbacks by a fixed id. The constructor binds an owner and an id, and
 * invoke casts both the owner and the argument to the types that id expects, then runs that case's
 * UI or reporting step. Ids 0 to 6 each have their own branch, and any other id falls through to
 * the search-result user fragment case at the end. An owner or argument of the wrong type throws
 * ClassCastException at the cast.
 */
package sg.cymeza.voicechat

import android.view.View

import androidx.lifecycle.Lifecycle
import kotlin.NoWhenBranchMatchedException
import sg.dalvadex.live.match.eye.notify.EyeMatchNotifyDialog
import sg.dalvadex.live.match.eye.proto.PSC_EyeMatchInvitePopup
import sg.dalvadex.live.personal.primary.components.PersonalNewPhotoWellComponent
import sg.dalvadex.live.personal.second.profileedit.component.CommonIProfileEditComponent
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment
import sg.dalvadex.live.room.controllers.RoomSessionController
import sg.dalvadex.live.room.controllers.SessionModelManager
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.search.fragment.SearchResultUserFragment
import sg.dalvadex.live.search.report.SearchPageReporter

class ActionInvoker3(@JvmField val owner: Any?, @JvmField val id: Int) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (id) {
      // This branch returns whatever onInviteUpdated returns, while every other branch returns
      // Unit.
      0 -> return EyeMatchNotifyDialog.onInviteUpdated(owner as EyeMatchNotifyDialog,
          p1 as PSC_EyeMatchInvitePopup)
      1 -> {
        val callback = owner as Function0<*>
        val granted = p1 as Boolean
        LogUtils.logWithTag("requestLocationPermission() requestLocationPermission return ",
            granted, "PermissionHelper")
        if (granted) {
          LocationUtils.stopLocation()
        }

        // The callback runs whether or not the permission was granted, so the caller always gets
        // control back.
        callback.invoke()
        return Unit
      }
      2 -> {
        val component = owner as PersonalNewPhotoWellComponent
        val position = p1 as Int
        // Opens the photo preview at the position, with the thumbnail and index label in step.
        val preview = component.support.config().layoutPhotoPreview
        // The false argument jumps straight to the page without a scroll animation.
        preview.vpPhotoPreview.setCurrentItem(position, false)
        component.thumbnailAdapter?.selectItem(position)
        preview.rvPreviewThumbnails.scrollToPosition(position)
        // The label is one-based over the photo count: position 2 with 5 photos shows "3/5", and a
        // null photo adapter gives a count of 0.
        preview.tvPreviewIndex.text = (position + 1).toString() + "/" + (component.photoAdapter?.itemCount ?: 0)
        preview.root.visibility = View.VISIBLE
        return Unit
      }
      3 -> {
        val component = owner as CommonIProfileEditComponent
        val state = p1 as CommonState
        if (state is CommonState.Visible) {
          val host = (component.view as ComponentHost).getActivity()
          if (host is CompatBaseActivity<*>) {
            // Progress is shown only when the host is a CompatBaseActivity; otherwise a Visible state
            // does nothing.
            host.showProgress(-1.0f, R.string.a5f)
          }

        } else if (state is CommonState.Gone) {
          (component.view as ComponentHost).hideProgress()
        } else {
          // Any state other than Visible or Gone throws here instead of being ignored.
          throw NoWhenBranchMatchedException()
        }

        return Unit
      }
      4 -> {
        val fragment = owner as RegionRoomRankFragment
        val event = p1 as TabVisible
        // isInitialized makes the click report fire only the first time the tab and its parent
        // become visible, and later events do nothing.
        if (event.isSelfAndParentVisible() && !fragment.isInitialized) {
          fragment.isInitialized = true
          fragment.reportClick(1)
        }

        return Unit
      }
      5 -> {
        val controller: RoomSessionController = owner as SessionModelManager
        val model = p1 as SessionModel
        val sessionState = controller.sessionState
        model.dispatchLifecycle(Lifecycle.Event.ON_PAUSE)
        return Unit
      }
      6 -> {
        val fragment = owner as LiveVideoPrepareFragment
        val type = p1 as String
        fragment.refreshTitleText()
        return Unit
      }
    }

    // Any id other than 0 to 6 reaches this point, so this is the default case.
    val fragment = owner as SearchResultUserFragment
    val event = p1 as TabVisible
    // The report is sent on every event in which both this tab and its parent are visible, with no
    // once-only guard.
    if (event.isSelfAndParentVisible()) {
      SearchPageReporter.report("6", fragment.pageType)
    }

    return Unit
  }
}
