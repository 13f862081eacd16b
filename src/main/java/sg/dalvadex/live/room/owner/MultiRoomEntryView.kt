/*
 * Renders the owner entry card of a multi-live room from a shared RoomDetailViewModel. Its
 * constructor wires LiveData observers that push the owner cover, a composed title and the follow
 * state into the views of a GiftCardBinding, then caps the card and title widths from the screen
 * width. In the viewer's own room, the cover comes from a mediator that prefers an uploaded cover
 * path over the owner cover. Tapping the card opens a RoomDetailDialog, which is kept in
 * detailDialog so the owner component can dismiss it later.
 */
package sg.dalvadex.live.room.owner

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import sg.cymeza.voicechat.ComponentHost
import sg.cymeza.voicechat.CoverUploadViewModel
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.GiftCardBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.RoomDetailViewModel
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.formattedString
import sg.cymeza.voicechat.isNotEmptyString
import sg.dalvadex.live.mvvm.BaseMvvmComponent
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.detail.RoomDetailDialog

class MultiRoomEntryView(
    val activity: ComponentHost,
    val binding: GiftCardBinding,
    val roomDetailViewModel: RoomDetailViewModel,
    coverViewModel: CoverUploadViewModel?,
) : BaseMvvmComponent(activity.getHostActivity() as ComponentHelp<*>) {

    /**
     * Replaced on every tap, so only the most recently opened dialog can be reached from here.
     */
    var detailDialog: RoomDetailDialog? = null

    init {
        binding.rootView.setOnClickListener { showDetailDialog() }

        if (RoomHelper.getSessionState().isMyRoom()) {
            // Without the upload view model, no cover observer is registered at all in the owner's
            // room, so the image is never set.
            if (coverViewModel == null) {
                YYLog.warn("MultiRoomEntryView", "error: coverViewModel is null!")
            } else {
                val bestCover = MediatorLiveData<String?>()
                // A change in either source re-reads both. For example, coverPath "" with
                // ownerCover "a.jpg" shows "a.jpg", and once coverPath becomes "b.jpg" that path
                // wins.
                val update = {
                    val path = coverViewModel.coverPath.value
                    bestCover.value = if (path.isNullOrBlank()) roomDetailViewModel.ownerCover.value else path
                }
                bestCover.addSource(coverViewModel.coverPath) { update() }
                bestCover.addSource(roomDetailViewModel.ownerCover) { update() }
                bestCover.observe(this) {
                    binding.imageView.setImageUrl(it)
                }
            }
        } else {
            roomDetailViewModel.ownerCover.observe(this) {
                binding.imageView.setImageUrl(it)
            }
        }

        // refreshTitle reads the current value of all three fields, so the order in which they
        // arrive does not change the final text.
        roomDetailViewModel.roomTitle.observe(this) {
            refreshTitle()
        }
        roomDetailViewModel.ownerName.observe(this) {
            refreshTitle()
        }
        roomDetailViewModel.ownerDisplayId.observe(this) {
            refreshTitle()
        }

        // The follow animation stays visible only while the owner is not followed.
        roomDetailViewModel.ownerFollowed.observe(this) {
            binding.svgaView.isVisible = !it
        }

        setupMaxWidth(binding.rootView)
    }
    /**
     * Card width is the screen width minus 130dp minus the start margin, and the title gets 76dp
     * less. For example, 1080px at density 3 with no margin gives 690px for the card and 462px for
     * the title. Any exception is logged and the widths are left as they were.
     */
    private fun setupMaxWidth(layout: ConstraintLayout) {
        try {
            val widthPixels = layout.resources.displayMetrics.widthPixels
            val viewUtils = ViewUtils2.helper
            val screenWidth = widthPixels - DimenUtils.dpToPx(130)

            val textView = binding.countText

            val max = screenWidth - ((layout.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0)
            // Each maxWidth is assigned only when it differs, which avoids asking for a relayout
            // with an unchanged value.
            if (max != layout.maxWidth) {
                layout.maxWidth = max
            }

            val maxTextWidth = max - DimenUtils.dpToPx(76)
            if (maxTextWidth != textView.maxWidth) {
                textView.maxWidth = maxTextWidth
            }

        } catch (e: Throwable) {
            YYLog.errorWithThrowable("LayoutRoomOwnerInfoBinding", "setupMaxWidth() called with error", e)
        }
    }
    /**
     * Shows roomTitle when it is non-empty. Otherwise it formats string a4f with the owner name;
     * when that name is null or empty, it first formats a4d with the display id, or with an empty
     * string if that id is null.
     */
    fun refreshTitle() {
        with(roomDetailViewModel) {
            var roomName = roomTitle.value
            val roomNameTv = binding.countText
            if (!roomName.isNotEmptyString()) {
                var nickName = ownerName.value
                if (nickName.isNullOrEmpty()) {
                    val value = ownerDisplayId.value
                    nickName = R.string.a4d.formattedString(value.orEmpty())
                }
                roomName = activity.getContext().getString(R.string.a4f, nickName)
            }
            roomNameTv.text = roomName
        }

    }

    /** Opens the room detail sheet; the owner component dismisses it through detailDialog. */
    private fun showDetailDialog() {
        // With no fragment manager, nothing is shown and detailDialog keeps its earlier value.
        val fragmentManager = activity.getSupportFragmentManager() ?: return
        detailDialog = RoomDetailDialog().also { it.show(fragmentManager) }
    }

    /** Follows the owner from the entry's follow button. */
    fun followOwner() {
        roomDetailViewModel.followOwner(activity.getActivity(), FOLLOW_SOURCE_ENTRY)
    }

    companion object {
        /**
         * Follow source value that followOwner passes to the view model.
         */
        const val FOLLOW_SOURCE_ENTRY = 2
    }
}
