/*
 * Base bottom dialog that shows items of type T in a RecyclerView. Subclasses supply the data, the
 * text, the checked state, an optional icon and the callbacks. insertWholeViewInstead must run
 * first to create the binding. init then caps the root size, fills the adapter once from getData
 * and makes the close text dismiss the dialog. Row binding colours checked items and attaches the
 * click listeners.
 */
package sg.dalvadex.live.pk.common.view.widget

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.ConstraintViewBinding
import sg.cymeza.voicechat.DrawableFactory
import sg.cymeza.voicechat.LazyConfig2
import sg.cymeza.voicechat.MenuDialogBinding
import sg.cymeza.voicechat.PKMenuClickListener
import sg.cymeza.voicechat.PkMenuItemClickListener
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ViewUtils2

abstract class BasePKMenuDialog<T> : CommonBaseBottomDialog() {

    /**
     * Assigned in insertWholeViewInstead; reading it earlier, for example in init, throws because
     * it is lateinit.
     */
    lateinit var binding : MenuDialogBinding

    // Position of the last item bound as checked
    @JvmField
    var curSelectedIndex: Int? = null

    override fun init(): Unit = with(binding) {
        val parent = root
        parent.post {
            // Posting defers applyLimit to a later turn of the root's message queue instead of
            // running it during init.
            ViewUtils2.applyLimit(LazyConfig2.lazyLimit.value, parent)
        }
        // getData is read only here, so later changes to the subclass data are not shown unless
        // items is reassigned.
        list.adapter = MenuAdapter().apply { items = getData() }
        closeText.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MenuDialogBinding.inflate(inflater, container, false)
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        return binding.root
    }

    abstract fun getData(): List<T>

    abstract fun getItemText(item: T, position: Int): CharSequence

    abstract fun isItemChecked(item: T, position: Int): Boolean

    abstract fun getSpecialIcon(item: T, position: Int): Drawable?

    abstract fun onSpecialIconClick(item: T, position: Int)

    abstract fun onItemSelected(item: T, position: Int)

    inner class MenuAdapter : RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
        var items: List<T>? = null

        override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
            // When items is null, getItemCount returns 0, so this return acts only as a guard.
            val item: T = items?.get(position) ?: return
            val curItem = item

            with(holder.itemBinding) {
                title.text = getItemText(curItem, position)

                val icon = getSpecialIcon(curItem, position)
                val uiIcon = this@with.icon
                // Rows are recycled, so the GONE branch is needed to hide an icon left visible by
                // an earlier item.
                if (icon != null) {
                    uiIcon.visibility = View.VISIBLE
                    uiIcon.setImageDrawable(icon)
                    uiIcon.setOnClickListener(PKMenuClickListener(this@BasePKMenuDialog, curItem, position))
                } else {
                    uiIcon.visibility = View.GONE
                }

                // For a checked row, getSpecialIcon is called a second time and the result is
                // tinted with R.color.en. If it returns null, the icon image is cleared.
                if (isItemChecked(curItem, position)) {
                    title.setTextColor(ResourceHelper.getColor(R.color.en))
                    uiIcon.setImageDrawable(getSpecialIcon(curItem, position)?.let {
                        DrawableFactory.tintDrawable(ResourceHelper.getColor(R.color.en), it)
                    })
                    curSelectedIndex = position
                } else {
                    // Recycled rows may still carry the checked colour, so unchecked rows must set
                    // it back explicitly.
                    title.setTextColor(ResourceHelper.getColor(R.color.a))
                }
                // A new listener is attached on every bind, replacing the one left from the row's
                // previous item.
                val tmp = PkMenuItemClickListener(this@BasePKMenuDialog, curItem, position, this@MenuAdapter)
                root.setOnClickListener(tmp)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int) : MenuViewHolder = MenuViewHolder(ConstraintViewBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))

        // Returns 0 until items is assigned, so the list is empty before init runs.
        override fun getItemCount(): Int {
            val list = items
            return list?.size ?: 0
        }

        inner class MenuViewHolder(val itemBinding: ConstraintViewBinding) :
            RecyclerView.ViewHolder(itemBinding.root)
    }
}
