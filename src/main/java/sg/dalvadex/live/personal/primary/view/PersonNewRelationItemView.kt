/*
 * Custom ConstraintLayout item that inflates its own layout and requires a count TextView and a
 * type TextView, wrapping them with itself in ItemViewHolder3 as binding. setCount writes the
 * given string into the binding's tvNum view.
 */
package sg.dalvadex.live.personal.primary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.cymeza.voicechat.ItemViewHolder3
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.withStyledAttributes

class PersonNewRelationItemView : ConstraintLayout {
    val binding: ItemViewHolder3

    /**
     * The inflated children are attached to this view. If either required child is missing,
     * construction fails with a NullPointerException naming the resource. The styled-attribute
     * block is empty, so XML attributes are read but none are applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.gn, this)
        val countView = ViewLookup.find(R.id.item_person_count, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_person_count))
        val typeView = ViewLookup.find(R.id.item_person_type, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_person_type))
        binding = ItemViewHolder3(this, countView, typeView)
        withStyledAttributes(this, attrs, R.styleable.PersonalNewRelationItemView) {
        }
    }

    fun setCount(count: String) {
        binding.tvNum.text = count
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
