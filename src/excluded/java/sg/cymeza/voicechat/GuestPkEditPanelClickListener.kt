/*
 * Handles a tap on a guest PK mic slot. When the slot's only option is INFO, that option goes
 * straight to the activity's GuestPkViewModel. Otherwise the code builds a popup listing each
 * option as an id and a label, placed on the anchor image. The popup's gravity and gap depend on
 * which half of the screen the anchor sits in. A chosen item goes to GuestPkEditItemClickListener,
 * together with the same view model and slot.
 */
package sg.cymeza.voicechat

import android.graphics.Rect
import android.view.View
import sg.ixvalin.live.image.YYNormalImageView
import sg.dalvadex.live.pk.guest.base.GuestPkEditOption
import sg.dalvadex.live.pk.guest.models.GuestPkViewModel

class GuestPkEditPanelClickListener(
    val panel: GuestPkEditPanel,
    val anchorImage: YYNormalImageView?,
    val target: PkMicSlot,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Precondition: anchorImage must be non-null and target must be a UserSlot, otherwise the
        // !! or the cast throws before anything is shown.
        val anchor = anchorImage!!
        val item = target as PkMicSlot.UserSlot
        if (item.options.size == 1 && item.options[0] == GuestPkEditOption.INFO) {
            val activity = anchor.findActivity()
            val viewModel = (activity as? OwnerProvider)?.getOrCreateViewModel(GuestPkViewModel::class.java, null)
            // tryEmit does not suspend. If the activity is not an OwnerProvider, the view model is
            // null and nothing is emitted.
            viewModel?.editOptionFlow?.tryEmit(item to item.options[0])
            return
        }
        val items = item.options.map { option ->
            val id = when (option) {
                GuestPkEditOption.SWITCH_TO_BLUE -> 2013528100
                GuestPkEditOption.SWITCH_TO_YELLOW -> 2013528102
                GuestPkEditOption.SWITCH_SIDE -> 2013528104
                GuestPkEditOption.SWITCH_TO_VIEW -> 2013528106
                GuestPkEditOption.INFO -> 2013528111
            }
            val textRes = when (option) {
                GuestPkEditOption.SWITCH_TO_BLUE -> R.string.adm
                GuestPkEditOption.SWITCH_TO_YELLOW -> R.string.ado
                GuestPkEditOption.SWITCH_SIDE -> R.string.adl
                GuestPkEditOption.SWITCH_TO_VIEW -> R.string.adn
                GuestPkEditOption.INFO -> R.string.abp
            }
            // Each label is read through NewResourceUtils first, and ResourceUtils is used only
            // when that call throws.
            id to try {
                NewResourceUtils.getString(textRes)
            } catch (e: Exception) {
                ResourceUtils.getString(textRes)
            }
        }

        val bounds = Rect()
        anchor.getVisibleRect(bounds)
        // Example: visible bounds 100..300 give center 100, so the anchor's midpoint is 200. On a
        // 1080 px screen the half width is 540, so isLeftItem is true.
        val center = (bounds.right - bounds.left) shr 1
        val isLeftItem = bounds.left + center < ResourceUtils.getDisplayMetrics().widthPixels shr 1
        val selected =
            if (isLeftItem) {
                8388613
            } else {
                8388611
            }
        // Without a reachable view model no popup is built at all, unlike the INFO path, which
        // silently skips the emit.
        val viewModel =
            (anchor.findActivity() as? OwnerProvider)?.getOrCreateViewModel(GuestPkViewModel::class.java, null)
                ?: return

        LogFacade.info("GuestPk_GuestPkEditPanel_ItemBinder", "OnClick: isLeftItem=$isLeftItem")
        val context = anchor.context
        val builder = OptionPopupWindow.Builder(context)
        builder.items = items
        builder.gravity = selected
        builder.outsideTouchable = false
        builder.offset = ScreenUtils.dpToPx(5f)
        // The popup takes the builder's fields, not the builder itself, so maxItemWidth keeps the
        // builder's default.
        val popupWindow =
            OptionPopupWindow(
                context,
                builder.items,
                builder.maxItemWidth,
                builder.gravity,
                builder.offset,
                builder.outsideTouchable
            )
        popupWindow.gap = ScreenUtils.dpToPx(if (isLeftItem) 6f else 31f)
        popupWindow.setItemClickListener(GuestPkEditItemClickListener(viewModel, item))

        val activity = anchor.findActivity()
        // The popup shows unless the activity is known to be destroyed, so a null activity still
        // shows it. An exception thrown while showing is dropped.
        if (activity == null || !activity.isDestroyed) {
            try {
                popupWindow.showAnchoredTo(anchor)
            } catch (e: Exception) {
            }
        }
    }
}
