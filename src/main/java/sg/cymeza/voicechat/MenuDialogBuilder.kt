package sg.cymeza.voicechat

import android.graphics.Color
import android.graphics.drawable.Drawable
import sg.ixvalin.live.uidesign.dialog.menu.UIDesignCommonMenuDialog

/** Collects the rows, labels and look of a bottom menu dialog, then builds it. */
class MenuDialogBuilder {
    @JvmField
    val items = ArrayList<TextFlag>()

    /** Label of the cancel row; null keeps the layout's own text. */
    @JvmField
    var title: String? = null

    @JvmField
    var icon: Drawable? = null

    @JvmField
    var textSize: Int = 16

    @JvmField
    var textColor: Int = Color.BLACK

    @JvmField
    var dimOnShow: Boolean = true

    @JvmField
    var cancelable: Boolean = true

    @JvmField
    var visible: Boolean = true

    /** Whether the row flagged as chosen shows its check mark on the right; false hides it. */
    @JvmField
    var isRightChosen: Boolean = true

    /** Told the index and item of the tapped row. */
    @JvmField
    var style: MenuDialogAdapter.OnItemClickListener? = null

    /**
     * The dialog's own listener, kept apart from [style] so setting one does not replace the
     * other. Builders that set only this one get their row taps through it.
     */
    @JvmField
    var listener: MenuDialogAdapter.OnItemClickListener? = null

    fun setTitle(title: String?) {
        this.title = title
    }

    fun addItems(list: Collection<TextFlag>) {
        items.addAll(list)
    }

    fun addItem(text: String) {
        items.add(TextFlag(text))
    }

    fun addItemWithFlag(text: String, flag: Boolean) {
        items.add(TextFlag(text, flag))
    }

    fun build(): UIDesignCommonMenuDialog {
        val dialog = UIDesignCommonMenuDialog()
        dialog.menuConfig = this
        return dialog
    }
}
