/*
 * Custom LinearLayout item that inflates its layout into itself and requires a count TextView and
 * a type TextView. Both are bundled with the root into PersonRelationItemBinding, which callers
 * use to set values because the class has no setters of its own.
 */
package sg.dalvadex.live.personal.primary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import sg.cymeza.voicechat.PersonRelationItemBinding
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ViewLookup
import sg.cymeza.voicechat.withStyledAttributes

class PersonRelationItemView : LinearLayout {
    val binding: PersonRelationItemBinding

    /**
     * The inflated layout is attached to this view. A missing count or type view aborts
     * construction with a NullPointerException that names the resource ID. The empty
     * styled-attribute block applies nothing from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        LayoutInflater.from(context).inflate(R.layout.go, this)
        val countView = ViewLookup.find(R.id.item_person_count, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_person_count))
        val typeView = ViewLookup.find(R.id.item_person_type, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.item_person_type))
        binding = PersonRelationItemBinding(this, countView, typeView)
        withStyledAttributes(this, attrs, R.styleable.PersonalRelationItemView) {
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
