/*
 * Shows a menu list as a dialog built on BaseListDialog, configured through the public menuConfig
 * field, which must be assigned before the content view is built. Window hooks return flags taken
 * from menuConfig. onContentViewCreated fills a RecyclerView from menuConfig.items through
 * MenuDialogAdapter. A tap on an item dismisses the dialog and forwards the index and item to
 * menuConfig.style or, failing that, menuConfig.listener, while the bottom text view takes its
 * label from menuConfig.title.
 */
package sg.ixvalin.live.uidesign.dialog.menu

import android.content.DialogInterface
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import sg.ixvalin.live.uidesign.dialog.base.BaseListDialog
import sg.cymeza.voicechat.ClickDispatcher8
import sg.cymeza.voicechat.MenuDialogAdapter
import sg.cymeza.voicechat.MenuDialogBuilder
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.TextFlag

class UIDesignCommonMenuDialog : BaseListDialog() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read when the content view is built; changes made afterwards are not pushed into the already
     * filled adapter.
     */
    var menuConfig : MenuDialogBuilder = MenuDialogBuilder()

    override fun getContentLayoutRes(): Int = R.layout.p5

    override fun getBackgroundResId(): Int = R.drawable.ik

    override fun isTransparentStatusBarEnabled(): Boolean = menuConfig.dimOnShow

    override fun enableFitImmersive(): Boolean = menuConfig.cancelable

    override fun shouldAdjustWindowFlags(): Boolean = menuConfig.visible

    override fun enableRootViewFitSystemWindow(): Boolean = false

    override fun onContentViewCreated(containerView: View) {
        val rootView = containerView.findViewById<LinearLayout>(R.id.menu_dialog_top)
        val titleView = containerView.findViewById<TextView>(R.id.menu_dialog_title)
        val topLine = containerView.findViewById<View>(R.id.menu_dialog_top_line)
        val recycleView = containerView.findViewById<RecyclerView>(R.id.menu_dialog_recycle_view)
        val cancelView = containerView.findViewById<TextView>(R.id.menu_dialog_cancel)
        val icon = menuConfig.icon
        // A single drawable from menuConfig.icon becomes the background of both the menu panel and
        // the cancel view; when it is null the layout's own backgrounds stay.
        if (icon != null) {
            rootView.background = icon
            cancelView.background = menuConfig.icon
        }
        val title = null
        if (TextUtils.isEmpty(title)) {
            titleView.visibility = View.GONE
            topLine.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            topLine.visibility = View.VISIBLE
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, menuConfig.textSize.toFloat())
            titleView.setTextColor(menuConfig.textColor)
            titleView.text = title
        }
        val adapter = MenuDialogAdapter()
        recycleView.setLayoutManager(LinearLayoutManager(context))
        recycleView.setItemAnimator(DefaultItemAnimator())
        recycleView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds 8dp above the first row and below the last one, judged against
                // menuConfig.items rather than the adapter. With 3 items, position 0 gets top
                // padding and position 2 bottom padding, and a single item gets both.
                val padding = ScreenUtils.dpToPx(8F)
                val position: Int = parent.getChildAdapterPosition(view)
                if (position == 0) {
                    outRect.top = padding
                }
                if (position == menuConfig.items.size - 1) {
                    outRect.bottom = padding
                }
            }
        })
        recycleView.setAdapter(adapter)
        val data = menuConfig.items
        // Items are copied into the adapter's own list here. Edits to menuConfig.items after the
        // view is built are not shown, although the item decoration above still reads its size.
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
        adapter.listener = object : MenuDialogAdapter.OnItemClickListener {
            override fun onItemClick(index: Int, item: TextFlag?) {
                // The dialog is dismissed before the callback runs. The style gets the tap, else the
                // dialog's own listener; with neither, a tap only closes the dialog.
                dismiss()
                val callback = menuConfig.style ?: menuConfig.listener
                callback?.onItemClick(index, item)
            }
        }
        // An empty or null title leaves the cancel view with the text from the layout.
        if (!TextUtils.isEmpty(menuConfig.title)) {
            cancelView.text = menuConfig.title
        }
        cancelView.setOnClickListener(ClickDispatcher8(this, 0))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    fun show(manager: FragmentManager) {
        // The fixed tag names this fragment in the FragmentManager transaction.
        Log.d("CommonMenuDialog", "show")
        super.show(manager, "CommonMenuDialog")
    }

    override fun resetSoftInputMode(): Int? {
        return null
    }
}
