/*
 * Shows the contribution-rank intro as a bottom dialog. insertWholeViewInstead inflates the
 * layout, checks that each required child view exists, and stores the root with two of those views
 * in an ItemViewHolder4. init then reads that binding to size the root to three quarters of the
 * screen height, give it a rounded solid background, load the background image and wire the close
 * click. Every step in init uses a safe call, so init does nothing while the binding is still
 * null.
 */
package sg.dalvadex.live.ranking.room

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.ItemViewHolder4
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.ViewBindingUtils
import sg.cymeza.voicechat.setSize

class ContributionRankIntroDialog : CommonBaseBottomDialog() {

    companion object {
        const val TAG: String = "ContributionRankIntroDialog#"

        /** The close icon's click: closes the intro. */
        @JvmStatic
        fun onCloseClicked(dialog: ContributionRankIntroDialog, view: android.view.View?) = dialog.dismiss()
    }

    private var mBinding: ItemViewHolder4? = null
    /**
     * Three quarters of the display height in pixels, fixed when the dialog object is built; a
     * 2400 px display gives 1800, and missing display metrics give 0.
     */
    private val mDialogHeight = (ResourceUtils.getDisplayMetrics2()?.heightPixels ?: 0) * 0.75f

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        initTransparentBackground()
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)

        val rootView = inflater.inflate(R.layout.c_, container, false)

        // Each lookup falls back to missingView, so a layout lacking any of these six ids fails
        // here with an exception naming the id, rather than later with a bare null.
        val ivBack = ViewBindingUtils.findChildViewById(R.id.iv_back, rootView) as ImageView?
            ?: missingView(rootView, R.id.iv_back)
        val ivBg = ViewBindingUtils.findChildViewById(R.id.iv_bg, rootView) as YYNormalImageView?
            ?: missingView(rootView, R.id.iv_bg)
        val tvIntro1 = ViewBindingUtils.findChildViewById(R.id.tv_intro_1, rootView) as TextView?
            ?: missingView(rootView, R.id.tv_intro_1)
        val tvIntro2 = ViewBindingUtils.findChildViewById(R.id.tv_intro_2, rootView) as TextView?
            ?: missingView(rootView, R.id.tv_intro_2)
        val tvIntro3 = ViewBindingUtils.findChildViewById(R.id.tv_intro_3, rootView) as TextView?
            ?: missingView(rootView, R.id.tv_intro_3)
        val tvTitle = ViewBindingUtils.findChildViewById(R.id.tv_title, rootView) as TextView?
            ?: missingView(rootView, R.id.tv_title)

        return (rootView as ConstraintLayout).also {
            mBinding = ItemViewHolder4(
                it,
                ivBack,
                ivBg,
            )
        }
    }

    /**
     * Returns Nothing, which lets it stand on the right of ?: and keeps each looked-up view typed
     * as non-null.
     */
    private fun missingView(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun init() {
        mBinding?.root?.setSize(width = null, height = mDialogHeight.toInt())
        mBinding?.root?.run {
            // Rounds all four corners by 12 dp over a solid fill.
            background = GradientBackgroundConfig().apply {
                shape = GradientDrawable.RECTANGLE
                solidColor = ResourceHelper.getColor(R.color.it)
                topCornerRadius = ScreenUtils.dpToPx(12F).toFloat()
                bottomCornerRadius = ScreenUtils.dpToPx(12F).toFloat()
            }.createDrawable()
        }
        mBinding?.image?.apply {
            setImageUrl("https://static-web.example/as/app126-static/list/bj.png")
        }

        mBinding?.icon?.setOnClickListener {
           dismiss()
        }
    }

}
