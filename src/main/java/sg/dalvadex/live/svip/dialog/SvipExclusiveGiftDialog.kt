/*
 * Shows a bottom dialog for an SVIP-exclusive gift. A caller passes the gift to setData before
 * init runs, because init does nothing without a gift bean or with a negative level. init styles
 * the panel and labels, puts the level into the title and unlock text, and asks the view model to
 * load a preview URL. initModel collects previewFlow, and each emission rebuilds the single image
 * in flGift. The upgrade button opens recharge and closes the dialog.
 */
package sg.dalvadex.live.svip.dialog

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.DialogSvipExclusiveGiftBinding
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.SvipExclusiveGiftViewModel
import sg.cymeza.voicechat.ViewSizeUtils
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.pay.common.PayClientSource

class SvipExclusiveGiftDialog : CommonBaseBottomDialog() {

    private lateinit var mBinding: DialogSvipExclusiveGiftBinding
    private val mViewModel: SvipExclusiveGiftViewModel by AppHelpers.createViewModel(
        this, SvipExclusiveGiftViewModel::class, { { this }.invoke().viewModelStore }, null
    )

    /**
     * Preview images keep this fixed height, and onPreview derives their width from it.
     */
    private var mHeight = DimenUtils.dpToPx(140)

    private var mVGiftInfoBean: VGiftInfoBean? = null

    override fun insertWholeViewInstead(inflater: LayoutInflater, container: ViewGroup?): View {
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        initTransparentBackground()

        val inflate = inflater.inflate(R.layout.de, container, false)
        mBinding = DialogSvipExclusiveGiftBinding.bind(inflate)
        return mBinding.root
    }

    override fun init() {
        // Without data from setData, or with a negative level, no views are styled, no text is set
        // and no click listeners are attached.
        val giftInfoBean = mVGiftInfoBean ?: return
        val level = giftInfoBean.sivpGiftLevel
        if (level < 0) return
        // Level 0 is shown as 1, and any other level is shown as it is: level 3 stays 3.
        val levelShow = if (level == 0) 1 else level
        // Collection is launched before the preview load is requested.
        initModel()
        ViewSizeUtils.setHeight(DimenUtils.dpToPx(462), mBinding.root)
        // 更新背景色
        mBinding.root.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.ga)
            topCornerRadius = DimenUtils.dpToPx(12f)
            bottomCornerRadius = DimenUtils.dpToPx(12f)
        }.createDrawable()
        mBinding.tvGiftName.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.hb)
            setCornerRadius(DimenUtils.dpToPx(50f))
        }.createDrawable()
        mBinding.tvUnlockLevel.background = GradientBackgroundConfig().apply {
            shape = GradientDrawable.RECTANGLE
            solidColor = ResourceHelper.getColor(R.color.hb)
            setCornerRadius(DimenUtils.dpToPx(50f))
        }.createDrawable()
        // 更新图标
        val preview = if (!mVGiftInfoBean?.svipPopupPreview.isNullOrEmpty()) {
            mVGiftInfoBean?.svipPopupPreview?: ""
        } else {
            mVGiftInfoBean?.imageUrl?: ""
        }
        mViewModel.loadPreview(preview)
        // If the first resource lookup throws any exception, the same string id is read through
        // ResourceUtils, and the shown level is formatted into it.
        val titleFormat = try {
            NewResourceUtils.getString(R.string.aeq)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aeq)
        }
        mBinding.tvTitle.text = titleFormat.format(levelShow)
        // 更新文案
        mBinding.tvGiftName.text = mVGiftInfoBean?.vGiftName ?: ""
        val unlockLevelFormat = try {
            NewResourceUtils.getString(R.string.aes)
        } catch (e: Exception) {
            ResourceUtils.getString(R.string.aes)
        }
        mBinding.tvUnlockLevel.text = unlockLevelFormat.format(levelShow)
        mBinding.ivClose.setDebouncedClickListener { dismiss() }
        mBinding.btnUpgarde.setDebouncedClickListener {
            // Recharge is skipped when the dialog has no context, but the dialog still dismisses.
            context?.let {
                PayChannelUtils.startRecharge(it, PayClientSource.SVIP_RECHARGE, 4)
            }
            dismiss()
        }
    }

    private fun initModel() {
        lifecycleScope.launch {
            mViewModel.previewFlow.collect { onPreview(it) }
        }
    }

    private fun onPreview(preview: Pair<String, Float>) {
        // Clearing first leaves exactly one preview image, even when the flow emits more than
        // once.
        mBinding.flGift.removeAllViews()
        // Fixed height; width follows the image's aspect ratio
        val width = (preview.second * mHeight).toInt()
        val param = FrameLayout.LayoutParams(width, mHeight)
        val view = getMedalView(preview.first)
        mBinding.flGift.addView(view, param)
    }

    /**
     * This must be called before the dialog is shown, or init returns early.
     */
    fun setData(vGiftInfoBean: VGiftInfoBean) {
        mVGiftInfoBean = vGiftInfoBean
    }

    private fun getMedalView(url: String): YYNormalImageView {
        // The view is built with the application-level context from AppUtils, not the dialog's
        // context.
        val darenView = YYNormalImageView(AppUtils.getContext2())
        darenView.setImageUrl(url)
        return darenView
    }
}
