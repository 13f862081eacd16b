/*
 * Renders an alert dialog body with a title and a description, each with its own color, copied
 * from an AlertDialogBuilder. applyBuilder pulls the builder's values into the view's fields and
 * hides the additional-condition row. initViews then makes visible and fills only the TextViews
 * whose text is non-null; the others keep the visibility the layout gives them.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.view.View
import android.widget.TextView
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseAreaViewBuilder

/**
 * View for alert dialog
 */
class AlertDialogView(context: Context, builder: CommonBaseAreaViewBuilder) : BaseAreaView(context, builder) {

    var descriptionColor: Int = 0
    var description: CharSequence? = null
    var title: CharSequence? = null
    var titleColor: Int = 0

    override fun getLayoutId(): Int = R.layout.ot

    override fun initViews() {
        // A null title leaves the title view untouched. This holds even though titleColor is
        // always set.
        title?.let {
            val dialogTitle = findViewById<TextView>(R.id.alert_dialog_title)
            if (dialogTitle != null) {
                dialogTitle.setVisibility(View.VISIBLE)
                dialogTitle.text = title
                dialogTitle.setTextColor(titleColor)
            }
        }
        description?.let {
            val dialogTitle = findViewById<TextView>(R.id.alert_dialog_description)
            if (dialogTitle != null) {
                dialogTitle.setVisibility(View.VISIBLE)
                dialogTitle.text = description
            }
            dialogTitle?.setTextColor(descriptionColor)
        }


    }

    override fun applyBuilder(builder: CommonBaseAreaViewBuilder) {
        // This is a nullable cast: a null builder is skipped, but a builder of any other
        // CommonBaseAreaViewBuilder subtype throws ClassCastException.
        val alertDialogBuilder = builder as AlertDialogBuilder?
        if (alertDialogBuilder != null && alertDialogBuilder.wholeView == null) {
            alertDialogBuilder.description?.let {
                description = it
            }
            descriptionColor = alertDialogBuilder.descriptionColor
            alertDialogBuilder.title?.let {
                title = it
            }
            titleColor = alertDialogBuilder.titleColor
            val additionalCondition = findViewById<View>(R.id.alert_dialog_additional_condition)
            additionalCondition?.setVisibility(View.GONE)

        }
    }

    /**
     * Builder for view
     */
    class AlertDialogBuilder : CommonBaseAreaViewBuilder() {
        var title: CharSequence? = null
        /**
         * Both colors are resolved once, when the builder is created. build() resolves the same
         * two color resources again and sets them directly on the view.
         */
        val titleColor: Int = ResourceUtils.getColor(R.color.a3u)
        var description: CharSequence? = null
            private set
        val descriptionColor: Int = ResourceUtils.getColor(R.color.a3w)

        fun setTitle(title: String) {
            this.title = title
        }

        fun setDescription(description: CharSequence) {
            this.description = description
        }

        fun build(context: Context): AlertDialogView {
            val view = AlertDialogView(context, this)
            view.descriptionColor = ResourceUtils.getColor(R.color.a3w)
            view.titleColor = ResourceUtils.getColor(R.color.a3u)
            return view
        }
    }
}
