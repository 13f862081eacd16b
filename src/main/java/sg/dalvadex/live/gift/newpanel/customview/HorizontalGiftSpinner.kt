/*
 * Shows a horizontal row of gift batch counts for the user to pick from. An optional "all" item
 * and an optional custom-count item are kept after the numeric items. updateStatus takes new data:
 * it waits while a layout pass runs, rebuilds the row through rebuildItems, then decides which
 * item stays selected. rebuildItems reuses existing children by position, takes spare item views
 * from a recycler and puts removed ones back there. selectItem is the one place the highlight
 * moves, and items are compared by their root views because the same child can be rebound into a
 * new binding object.
 */
package sg.dalvadex.live.gift.newpanel.customview

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import sg.cymeza.voicechat.ActivityUtils
import sg.cymeza.voicechat.ChatSendAction
import sg.cymeza.voicechat.CustomInputTextWatcher
import sg.cymeza.voicechat.DebugFlags
import sg.cymeza.voicechat.GiftInputListener
import sg.cymeza.voicechat.GiftItemBinding
import sg.cymeza.voicechat.GiftSpinnerBinding
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.KeyboardStateMonitor
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.ViewUtils2
import sg.cymeza.voicechat.YYLog

class HorizontalGiftSpinner(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Default batch list used by bindCustomInput to build the first row; it holds a single value,
     * 1.
     */
    val batches = listOf(1)
    /**
     * Set from updateStatus; nothing in this class reads it back.
     */
    var batchCount = 1 //批量送礼的默认值

    interface SelectionListener {
        fun onSelected(number: Int)
    }

    var selectionListener: SelectionListener? = null

    val batchContainer: LinearLayout
    private val sendButton: View
    /**
     * Maps each numeric batch value to its item binding; rebuildItems clears and refills it, so
     * the "all" and custom items are never in it.
     */
    private val itemsByValue = SparseArray<GiftItemBinding>(batches.size + 1)
    var customInput: GiftPanelCustomInputView? = null

    @JvmField
    var selectedValue = 1
    @JvmField
    var selectedItem: GiftItemBinding? = null
    /**
     * Binding at index 0 of the numeric items; styleItem and selectItem give it different top
     * padding (12dp unselected, 5dp selected).
     */
    private var firstItem: GiftItemBinding? = null
    /**
     * Deferred updateStatus call posted during layout, kept so a newer call can cancel it.
     */
    private var pendingUpdate: Runnable? = null

    /**
     * Holds item bindings detached by rebuildItems so later rebuilds can reuse them before
     * inflating new ones.
     */
    private val recycler = ItemRecycler()

    init {
        // Inflates the layout into this view; the two lookups below fail fast with the resource
        // name if either required child is absent.
        LayoutInflater.from(context).inflate(R.layout.fk, this)

        //校验布局中必需的子 View
        val missingId = when {
            ViewBindingUtils.findChildViewById<LinearLayout>(R.id.batchContainer, this) == null -> R.id.batchContainer
            ViewBindingUtils.findChildViewById<TextView>(R.id.sendBtn, this) == null -> R.id.sendBtn
            else -> null
        }
        if (missingId != null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        batchContainer = findViewById(R.id.batchContainer)
        sendButton = findViewById(R.id.sendBtn)

        // Rounded 8dp rectangle filled with one colour as the spinner's own background.
        val bg = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.a3f)
            cornerRadius = ScreenUtils.dpToPxSystem(8f)
        }
        background = bg.createDrawable()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While disabled, returning false here keeps every touch from reaching the items, so
        // nothing can be selected.
        if (!isEnabled) {
            return false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Single "all" item, inflated on first use; rebuildItems compares children against it even
     * when it is not shown, so it gets inflated then too.
     */
    val allItemHolder by lazy {
        GiftItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.fj, null, false))
    }
    /**
     * Single custom-count item; its label is either the default text or the count typed into the
     * custom input.
     */
    val customItemHolder by lazy {
        GiftItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.fj, null, false))
    }

    /**
     * Wires the custom input view's button, empty area, spacer, text field and keyboard monitor,
     * then builds the first row with the custom item shown and selects the first batch value. The
     * keyboard monitor is attached only when an activity can be found for the input view.
     */
    fun bindCustomInput(customInputView: GiftPanelCustomInputView, canAll: Boolean) {
        customInput = customInputView
        val context = customInputView.context
        inflate(context, R.layout.my, customInputView)
        customInputView.sendButton =
            customInputView.findViewById(R.id.btn_new_gift_panel_custom_input_dialog_ok)
        customInputView.sendButton!!.setOnClickListener(customInputView)
        // OK hands the typed count to this spinner's custom row; a tap on that row opens the input.
        customInputView.listener = ChatSendAction(this, GiftSpinnerBinding(customItemHolder.root, customItemHolder.label))
        customItemHolder.root.setOnClickListener { customInputView.visibility = VISIBLE }
        // The OK button starts disabled; the text watcher added below is what reacts to typing.
        customInputView.sendButton!!.isEnabled = false
        val emptyView = customInputView.findViewById<View>(R.id.empty_view)
        emptyView.setOnClickListener(customInputView)
        customInputView.spacer =
            customInputView.findViewById(R.id.space_keyboard)
        customInputView.inputText =
            customInputView.findViewById(R.id.et_new_gift_panel_custom_input_dialog_input)
        customInputView.inputText!!.addTextChangedListener(CustomInputTextWatcher(customInputView))

        val activity = ActivityUtils.findActivity(customInputView)
        if (activity != null) {
            customInputView.keyMonitor = KeyboardStateMonitor(activity).apply {
                listener = GiftInputListener(customInputView)
            }
        }

        rebuildItems(batches, true, canAll, 1)
        selectValue(batches[0])
    }

    companion object {
        private const val TAG = "HorizontalGiftSpinner"

        const val ZERO = 0

        /**
         * A value with no item gives a null holder: selectItem still records the value and
         * notifies the listener, but nothing gets highlighted.
         */
        private fun HorizontalGiftSpinner.selectValue(value: Int) {
            val holder = itemsByValue.get(value)
            selectItem(value, holder)
        }

        /** Selects the batch value on the spinner, as a click on its item would. */
        @JvmStatic
        @JvmName("selectValueOf")
        fun selectValue(spinner: HorizontalGiftSpinner, value: Int) = spinner.selectValue(value)
    }

    /**
     * @param showAll 是否显示 全部
     * @param showCustom 是否显示 自定义
     */
    private fun rebuildItems(
        items: List<Int>,
        showCustom: Boolean,
        showAll: Boolean,
        faultTolerance: Int
    ) {
        // Children are matched to items by index: a numeric item child is rebound in place, while
        // an empty slot or the "all" or custom item at that index gets a recycled or new view
        // inserted before it. This pushes the two special items toward the end. Example: children
        // [a, b, All, Custom] with items [1, 5, 10] rebinds a and b, inserts a view at index 2,
        // and leaves All and Custom at indices 3 and 4.
        val container = batchContainer
        val cache = itemsByValue
        // Cleared first so values dropped from the new list no longer map to a view.
        cache.clear()

        try {
            for (i in items.indices) {
                val item = items[i]
                val view: GiftItemBinding
                val child = container.getChildAt(i)
                if (child == null
                    || child == allItemHolder.root
                    || child == customItemHolder.root
                ) {
                    view = recycler.views.removeFirstOrNull()
                        ?: GiftItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.fj, null, false))
                    container.addView(view.root, i)
                } else {
                    view = GiftItemBinding.bind(child)
                }
                view.label.text = item.toString()
                view.root.setOnClickListener { selectValue(item) }
                cache.put(item, view)
                if (i == ZERO) {
                    firstItem = view
                }
                // Runs after firstItem is set, so the first item gets its 12dp top padding in the
                // same pass.
                styleItem(view)
            }

            var hasAll = false
            var hasCustom = false
            if (container.childCount > items.size) {
                // Walks from the end down so removing a child never shifts the indices still to be
                // visited. Leftover numeric views are detached; the special items are only noted,
                // so they keep their place.
                for (i in container.childCount - 1 downTo items.size) {
                    val child = container.getChildAt(i)
                    if (child == allItemHolder.root) {
                        hasAll = true
                    } else if (child == customItemHolder.root) {
                        hasCustom = true
                    } else {
                        container.removeView(child)
                        try {
                            val view = GiftItemBinding.bind(child)
                            // Only views that really left the container go into the recycler, so a
                            // recycled view can be added again without already having a parent.
                            if (view.root.parent == null) {
                                recycler.views.add(view)
                            } else {
                                LogFacade.info(TAG, "view is still attached to a parent.")
                            }
                        } catch (throwable: Throwable) {
                            // In debug builds the error is rethrown, so it reaches the outer catch
                            // and triggers the clear-and-retry path.
                            if (DebugFlags.enabled) {
                                throw throwable
                            }
                            LogFacade.error("ExceptionHandlerEx", "catch exception", throwable)
                        }

                    }
                }
            }

            if (showAll && !hasAll) {
                container.addView(allItemHolder.root)
            } else if (!showAll && hasAll) {
                container.removeView(allItemHolder.root)
            }

            if (showCustom) {
                if (!hasCustom) {
                    container.addView(customItemHolder.root)
                }
            } else if (hasCustom) {
                container.removeView(customItemHolder.root)
            }
        } catch (e: Exception) {
            //捕捉异常后清空容器并重试
            YYLog.info(TAG, "child view is not HorizontalGiftSelectorItemBinding.")
            // After clearing, every slot is empty, so the retry inflates or recycles fresh views
            // and appends the special items again. faultTolerance 1 allows exactly one retry.
            container.removeAllViews()
            if (faultTolerance > 0) {
                rebuildItems(items, showCustom, showAll, faultTolerance - 1)
            }
        }
    }

    inner class ItemRecycler {
        val views = ArrayList<GiftItemBinding>()
    }

    fun updateStatus(
        batchList: List<Int>,
        showCustom: Boolean,
        showAll: Boolean,
        newItems: Boolean,
        batchCount: Int
    ) {
        // Changing children during a layout pass is avoided by posting the same call for later.
        // The earlier pending call is removed first, so only the newest arguments are applied.
        val locked = isInLayout
        LogFacade.info(
            "GiftPanelBottomView",
            "updateStatus, batchList = $batchList, includeOther = $showCustom, isInLayout = $locked"
        )
        removeCallbacks(pendingUpdate)
        if (isInLayout) {
            val task = Runnable {
                updateStatus(batchList, showCustom, showAll, newItems, batchCount)
            }
            pendingUpdate = task
            post(task)
        } else {
            pendingUpdate = null
            this.batchCount = batchCount
            rebuildItems(batchList, showCustom, showAll, 1)
            if (showAll) {
                allItemHolder.label.text = try {
                    NewResourceUtils.getString(R.string.a7m)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a7m)
                }
            }
            // The custom label is reset only while the custom item is not selected, so a typed
            // count stays visible on it.
            if (showCustom && selectedItem?.root != customItemHolder.root) {
                customItemHolder.label.text = try {
                    NewResourceUtils.getString(R.string.nv)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.nv)
                }
            }

            // Chooses the selection after the rebuild and expects batchList to be non-empty. New
            // items select the first value. A still-shown "all" or custom item stays selected.
            // Otherwise selectedValue is kept only if it is still in the list and its special item
            // was not hidden. Example: selecting 10 and then getting [1, 5] selects 1.
            if (newItems) {
                selectValue(batchList[0])
                customInput?.clearInput()
            } else if (showAll && selectedItem?.root == allItemHolder.root) {
                selectItem(selectedValue, allItemHolder)
            } else if (showCustom && selectedItem?.root == customItemHolder.root) {
                selectItem(selectedValue, customItemHolder)
            } else {
                val value: Int
                if (batchList.contains(selectedValue)) {
                    if (!showCustom && selectedItem?.root == customItemHolder.root) {
                        selectValue(batchList[0])
                        // Returns right away because the custom selection has been replaced and no
                        // other branch applies.
                        return
                    } else if (!showAll && selectedItem?.root == allItemHolder.root) {
                        value = batchList[0]
                    } else {
                        value = selectedValue
                    }
                } else {
                    value = batchList[0]
                }
                selectValue(value)
            }
        }
    }

    /** A count typed in the custom input (already shown on [binding]) is shown on the custom row and selected. */
    fun setCustomCount(count: Int, binding: GiftSpinnerBinding) {
        // Selects with the typed count as the value. The custom item is the highlighted binding,
        // and since the count is not in itemsByValue, only this item represents it.
        customItemHolder.label.text = count.toString()
        selectItem(count, customItemHolder)
    }

    /**
     * 裝飾物品
     */
    private fun styleItem(view: GiftItemBinding) {
        val container = view.container
        // Clears background, bold text, colour and padding so an item that lost the highlight
        // looks like a plain one again. The special items also get their default labels back.
        container.background = null
        view.label.typeface = Typeface.DEFAULT
        val color = ResourceHelper.getColor(R.color.l)
        view.label.setTextColor(color)
        container.setPadding(0, 0, 0, 0)
        if (view.root == allItemHolder.root) {
            val allLabel = try {
                NewResourceUtils.getString(R.string.a7m)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a7m)
            }
            view.label.text = allLabel
        }
        if (view.root == customItemHolder.root) {
            val customLabel = try {
                NewResourceUtils.getString(R.string.nv)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.nv)
            }
            view.label.text = customLabel
        }
        if (view.root == firstItem?.root) {
            val top = ScreenUtils.dpToPx(12)
            ViewUtils2.setPaddingTop(top, view.container)
        }
    }

    /**
     * 选出元素
     */
    private fun selectItem(value: Int, view: GiftItemBinding?) {
        // Records the value first, even when there is no view to highlight.
        selectedValue = value

        fun wrapper() {
            if (view == null) {
                return
            }
            val bgResId = R.drawable.u5
            val drawable = NewResourceUtils.getDrawable(bgResId)
            view.container.background = drawable
            val color = ResourceHelper.getColor(R.color.n7)
            view.label.setTextColor(color)
            view.label.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        // The highlight is applied before the identity check below, so selecting the same item
        // again restores the style that rebuildItems cleared through styleItem.
        wrapper()
        if (view?.root === firstItem?.root && view != null && view.container != null) {
            val height = ScreenUtils.dpToPx(5)
            ViewUtils2.setPaddingTop(height, view.container)
        }
        // When the same item is chosen again, the listener is still notified but the previous item
        // is not restyled.
        if (view?.root === selectedItem?.root) {
            selectionListener?.onSelected(value)
            return
        }
        // The old item is restyled only after the new one is highlighted; if view is null, the old
        // highlight is removed and selectedItem becomes null.
        selectedItem?.let {
            styleItem(it)
        }
        selectedItem = view
        selectionListener?.onSelected(value)
    }
}
