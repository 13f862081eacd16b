/*
 * Shows a list of mixed tag items in a RecyclerView laid out by a FlowLayoutManager, using one
 * binder per item class: plain text, text with an image, icon with text, and a standalone remove
 * icon. Construction first reads styled attributes into the public fields. It then registers the
 * four binders on one EntriesAdapter fed from the items list, installs the layout manager and adds
 * a spacing decoration, so any field read in init must already be set by the attribute step.
 * Binders read the styling fields and selectedItems at bind time, so changes to those show only
 * after items are rebound. onMeasure either caps the height or relaxes a wrap_content height
 * limit.
 */
package sg.ixvalin.live.uicustom.layout.taglayout

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.AttributeStyleable
import sg.cymeza.voicechat.BaseRecyclerBinder
import sg.cymeza.voicechat.ClickDispatcher4
import sg.cymeza.voicechat.ClickHandler8
import sg.cymeza.voicechat.ClickableItem2
import sg.cymeza.voicechat.ColorStateListResolver
import sg.cymeza.voicechat.EmptyHighlightText
import sg.cymeza.voicechat.EntriesAdapter
import sg.cymeza.voicechat.HighlightableText
import sg.cymeza.voicechat.NamedProvider
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.StringUtils2
import sg.cymeza.voicechat.TagAttributeReader
import sg.cymeza.voicechat.TagFlowLayoutManagerFactory
import sg.cymeza.voicechat.TagSpacingDecoration
import sg.cymeza.voicechat.ViewExtensions

open class TagViewLayout(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    var wrapHeightEnabled  = false
    var normalBackground   = 0
    var normalTextColor    = 0
    var tagHorizontalPadding = 0
    var tagVerticalPadding   = 0
    var highlightBackground  = 0
    var highlightTextColor   = 0
    var verticalSpacing   = 0
    var horizontalSpacing = 0
    var removeIconRes        = 0
    var removeIconPadding    = 0
    var removeIconBackground = 0

    var maxHeight  = 0
    var maxTagWidth = 0
    var wrapContent = false
    
    /**
     * Built through TagFlowLayoutManagerFactory with this view and first read in init, where it
     * gets defaultAlignment.
     */
    val layoutManagerLazy: kotlin.Lazy<FlowLayoutManager> = lazy(
        TagFlowLayoutManagerFactory(this)
    )

    val adapterLazy: kotlin.Lazy<EntriesAdapter> = lazy { EntriesAdapter() }
    
    val items         = ArrayList<Any>()
    /**
     * Binders mark a tag activated when contains finds it here, so the item classes' equality
     * decides what counts as selected.
     */
    val selectedItems = ArrayList<Any>()
    var maxSelected   = Int.MAX_VALUE
    /**
     * Applied to every label in pixels; the default converts 11sp to px once, at construction.
     */
    var textSize = ScreenUtils.spToPx(11)
    var defaultSpacing   = ScreenUtils.dpToPx(4)
    /**
     * Copied into the layout manager in init; -1 matches neither 0 nor 1 in
     * FlowLayoutManager.finishRow, so by default rows start at the left padding.
     */
    var defaultAlignment = -1
    
    init {
        // Resolve attributes:
        val styleable = AttributeStyleable.TagViewLayout
        // Runs before the adapter and spacing setup below, so any value stored in these fields
        // here is already in place when init reads horizontalSpacing, verticalSpacing and
        // defaultAlignment.
        ViewExtensions.withStyledAttributes(this, attrs, styleable, TagAttributeReader(this))
        val adapter: EntriesAdapter = adapterLazy.value
        adapter.setItems(items)
        adapter.register(ClickableItem2::class.java, StyledTagBinder())
        adapter.register(NamedProvider::class.java, ImageTagBinder())
        adapter.register(HighlightableText::class.java, TextTagBinder())
        adapter.register(EmptyHighlightText::class.java, RemoveButtonBinder())
        setAdapter(adapter)
        val layoutManager = layoutManagerLazy.value
        layoutManager.alignment = defaultAlignment
        setLayoutManager(layoutManager)
        // With no item animator, list changes appear without animation.
        setItemAnimator(null)

        // A zero or negative spacing falls back to defaultSpacing (4dp); for example,
        // horizontalSpacing 0 and verticalSpacing 12 give a decoration built with 4dp and 12.
        val horizontalSp = when (horizontalSpacing > 0) {
            true -> horizontalSpacing
            else -> defaultSpacing
        }
        val verticalSp = when (verticalSpacing > 0) {
            true -> verticalSpacing
            else -> defaultSpacing
        }
        // The decoration is created once, so later changes to the spacing fields do not alter it.
        addItemDecoration(
            TagSpacingDecoration(horizontalSp, verticalSp)
        )
    }

    final override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The normal measure runs first, and its height is then capped: measured 600 with
        // maxHeight 400 gives 400, while measured 300 keeps 300.
        if (wrapContent) {
            super.onMeasure(widthSpec, heightSpec)
            val measured = measuredHeight
            val width = measuredWidth
            setMeasuredDimension(width, if (measuredHeight > maxHeight) maxHeight else measured)
            return
        }
        // Any height other than wrap_content, such as match_parent or a fixed size, passes the
        // parent's spec through unchanged.
        val params = layoutParams
        // For wrap_content height, measure against an effectively unbounded AT_MOST spec
        super.onMeasure(
            widthSpec,
            if (params != null && params.height == -2)
                View.MeasureSpec.makeMeasureSpec(1073741823, Int.MIN_VALUE)
            else heightSpec
        )
    }
    
    open class TagHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout must contain tag_text, because assigning a null result to this
         * non-null property throws.
         */
        val label: TextView = view.findViewById(R.id.tag_text)
    }
    
    class ImageTagHolder(view: View) : TagHolder(view) {
        /**
         * Both subclasses look up the same iv_view id but type it differently, so each layout they
         * are used with must hold the matching view type.
         */
        val image: YYNormalImageView = view.findViewById(R.id.iv_view)
    }
    
    class IconTagHolder(view: View) : TagHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_view)
    }

    inner class TextTagBinder : BaseRecyclerBinder() {

        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.pe, parent, false)
            // Both sides are set together once either value is positive, so horizontal 8 with
            // vertical 0 gives padding (8, 0, 8, 0) and replaces the layout's own vertical
            // padding.
            if (tagHorizontalPadding > 0 || tagVerticalPadding > 0) {
                view.setPadding(tagHorizontalPadding, tagVerticalPadding, tagHorizontalPadding, tagVerticalPadding)
            }
            // The width limit takes effect only when the root of the inflated layout is itself a
            // TextView.
            if (maxTagWidth > 0 && view is TextView) {
                view.setMaxWidth(maxTagWidth)
            }
            return TagHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val tagHolder = holder as TagHolder
            val textItem = item as HighlightableText
            tagHolder.label.apply {
                // The highlight flag selects the text colour and the background together, so a
                // highlighted tag always gets the highlight pair of values.
                setTextColor(ColorStateListResolver.resolveColor(context,
                    when (textItem.highlight) {
                        true -> highlightTextColor
                        else -> normalTextColor
                    }
                ))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TagViewLayout.textSize.toFloat())
                setBackgroundResource(
                    when (textItem.highlight) {
                        true -> highlightBackground
                        else -> normalBackground
                    }
                )
                text = textItem.text
            }
            // The activated state is set on the whole item view, so a selector on the root can
            // show the selection.
            tagHolder.itemView.setActivated(selectedItems.contains(textItem))
        }
    }

    inner class ImageTagBinder : BaseRecyclerBinder() {

        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.pd, parent, false)
            return ImageTagHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val imageTagHolder = holder as ImageTagHolder
            val ctx = item as NamedProvider
            imageTagHolder.label.apply {
                setTextColor(ColorStateListResolver.resolveColor(context,
                    when (ctx.highlight) {
                        true -> highlightTextColor
                        else -> normalTextColor
                    }
                ))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TagViewLayout.textSize.toFloat())
                text = ctx.text 
            }
            val imageView = imageTagHolder.image
            // The URL is set even when name is null or blank; in that case the check below hides
            // the view.
            imageView.setImageUrl(ctx.name)
            val name = ctx.name
            imageView.setVisibility(
                when (name == null || StringUtils2.isBlank(name)) {
                    true -> View.GONE
                    else -> View.VISIBLE
                }
            )
            // Here the background goes on the whole item view, whereas TextTagBinder puts it on
            // the label.
            imageTagHolder.itemView.apply {
                setBackgroundResource(
                    when (ctx.highlight) {
                        true -> highlightBackground
                        else -> normalBackground
                    }
                )
                setActivated(selectedItems.contains(ctx))
            }
        }
    }

    inner class RemoveButtonBinder : BaseRecyclerBinder() {

        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
            // The view is created in code rather than inflated, so only removeIconPadding and the
            // background and icon set at bind time style it.
            val imageView = ImageView(context)
            if (removeIconPadding > 0) {
                imageView.setPadding(removeIconPadding, removeIconPadding, removeIconPadding, removeIconPadding)
            }
            return TagViewHolder(imageView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val removeItem = item as EmptyHighlightText
            holder.itemView.apply {
                // Styling and the click listener are applied only to an ImageView, which is what
                // createViewHolder above builds.
                if (this is ImageView) {
                    setBackgroundResource(removeIconBackground)
                    setImageResource(removeIconRes)
                    setOnClickListener(ClickHandler8(this@TagViewLayout, 0))
                }
            }
        }
    }

    inner class StyledTagBinder : BaseRecyclerBinder() {

        override fun createViewHolder(inflater: LayoutInflater, parent: RecyclerView): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.pb, parent, false)
            return IconTagHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
            val iconTagHolder = holder as IconTagHolder
            val clickItem = item as ClickableItem2
            // The item's index is used directly as a colour int and count as a drawable resource
            // id, unlike the other binders, which choose colours from the highlight fields.
            val color = clickItem.index
            val text = clickItem.text
            val iconRes = clickItem.count
            iconTagHolder.label.apply {
                setTextColor(color)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this@TagViewLayout.textSize.toFloat())
                setText(text)
            }
            iconTagHolder.icon.setImageResource(iconRes)
            // Each bind sets a new listener built around the current item, so a recycled view does
            // not keep the previous item's click target.
            iconTagHolder.itemView.setOnClickListener(ClickDispatcher4(clickItem, 0))
        }
    }
}
