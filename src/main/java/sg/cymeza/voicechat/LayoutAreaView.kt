/*
 * An area view inflated from R.layout.os, built through its nested builder; applyBuilder only
 * reads wholeView, and initViews does nothing.
 */
package sg.cymeza.voicechat

import android.content.Context
import sg.ixvalin.live.uidesign.dialog.base.around.builder.CommonBaseAreaViewBuilder

internal class LayoutAreaView(context: Context, builder: CommonBaseAreaViewBuilder) :
    BaseAreaView(context, builder) {

    override fun applyBuilder(builder: CommonBaseAreaViewBuilder) {
        // A non-null builder of another type throws ClassCastException here; a null one skips the
        // block.
        val costomBuilder = builder as CommonAreaBuilder?
        costomBuilder?.let {
            it.wholeView
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.os
    }

    override fun initViews() {}

    class CommonAreaBuilder() : CommonBaseAreaViewBuilder() {
        init {
            NewResourceUtils.getColor(R.color.a3u)
        }

        fun build4(context: Context): LayoutAreaView {
            val view = LayoutAreaView(context, this)
            NewResourceUtils.getColor(R.color.a3u)
            return view
        }

        /**
         * Same result as build4.
         */
        fun build(context: Context): LayoutAreaView = build4(context)
    }
}
