/*
 * Shows a full-screen bottom dialog that presents the user's SVIP status (upgrade, downgrade,
 * forecast or loss) from one SvipUpgradeBean. A caller passes the bean through setData and then
 * calls show. insertWholeViewInstead inflates the binding that init and the lifecycle overrides
 * then use. init copies the bean into local defaults and picks a background, gradient title,
 * validity line, tip and button label in one of two branches keyed on source. It then loads the
 * badge (an MP4 with a static-image fallback), fills the horizontal privilege list and wires the
 * close, checkbox and upgrade clicks. The checkbox state is read again in onDismiss, which stores
 * the bean's end time so the dialog can be suppressed.
 */
package sg.dalvadex.live.svip.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import sg.ixvalin.live.image.YYNormalImageView
import sg.ixvalin.live.uidesign.button.UIDesignCommonButton
import sg.ixvalin.live.uidesign.dialog.base.CommonBaseBottomDialog
import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.DialogSvipStatusBinding
import sg.cymeza.voicechat.DownloadListener2
import sg.cymeza.voicechat.GradientBackgroundConfig
import sg.cymeza.voicechat.InstallReferrerHelper
import sg.cymeza.voicechat.ItemDiffCallback
import sg.cymeza.voicechat.LogUtils
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.MediaFileCache
import sg.cymeza.voicechat.MultiTypeListAdapter
import sg.cymeza.voicechat.NewResourceUtils
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ResourceUtils
import sg.cymeza.voicechat.ScreenUtils
import sg.cymeza.voicechat.SvipCheckStore
import sg.cymeza.voicechat.SvipPrivilege
import sg.cymeza.voicechat.SvipPrivilegeItemBinder
import sg.cymeza.voicechat.SvipUpgradeBean
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.hide
import sg.cymeza.voicechat.invisible
import sg.cymeza.voicechat.setDebouncedClickListener
import sg.cymeza.voicechat.setMarginTop
import sg.cymeza.voicechat.show
import sg.cymeza.voicechat.visible
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource
import sg.dalvadex.live.svip.view.PrivilegeActivity
import sg.dalvadex.live.web.CommonWebDialog

/**
 * SVIP状态弹框，根据数据不同显示不同样式
 */
class SvipStatusDialog : CommonBaseBottomDialog() {

    /**
     * TAG is the log tag and also the fragment tag that show passes to the FragmentManager.
     */
    companion object {
        const val TAG = "SvipStatusDialog#"
    }

    /**
     * Assigned only in insertWholeViewInstead. Reading it earlier (from init, onStart, onDismiss
     * or StartShowListener) throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogSvipStatusBinding

    /**
     * Set by setData and read throughout init, the badge callbacks and onDismiss. When it is null,
     * init falls back to its defaults and no privilege list is submitted.
     */
    private var mSvipUpgradeBean: SvipUpgradeBean? = null

    /**
     * 显示渐变字体
     */
    private fun gradientText(
        tvLabel: TextView,
        text: String,
        colorsId: IntArray,
        isGeneral: Boolean
    ) {
        // The work is posted so the shader and text are applied together in a later main-thread
        // pass. The text is measured with the view's own paint, so the gradient spans the measured
        // text box. For a 120x30 px bound, isGeneral = true gives a horizontal gradient from (0,0)
        // to (120,0), and false gives a diagonal one to (120,30). colorsId must hold exactly two
        // colors to match the two stops, or LinearGradient throws.
        tvLabel.post {
            val bounds = Rect()
            val textPaint = tvLabel.paint
            textPaint.getTextBounds(text, 0, text.length, bounds)

            val width = bounds.width()
            val height = bounds.height()
            // CLAMP repeats the edge colors beyond the text bounds, so wider layouts keep the end
            // colors rather than repeating the gradient.
            val gradient = LinearGradient(
                0f, 0f,
                width.toFloat(), if (isGeneral) 0f else height.toFloat(),
                colorsId,
                floatArrayOf(0.0f, 1.0f),
                Shader.TileMode.CLAMP
            )

            val paint = tvLabel.paint
            paint.shader = gradient
            paint.isAntiAlias = true
            tvLabel.text = text
        }
    }

    /**
     * 展现SVIP勋章：因为有静态图和mp4，如果加载mp4出错了就显示静态图
     */
    private fun showSvipMedel() {
        // A non-empty badgeMp4 takes the video path. The static view is made invisible rather than
        // removed, and it returns only if the download fails or StartShowListener reports a
        // failure.
        if (!mSvipUpgradeBean?.badgeMp4.isNullOrEmpty()) {
            mBinding.ivMp4Medal.show()
            mBinding.ivMedal.invisible()
            // The same badgeMp4 string serves as the source and as the key for the local cache
            // path. A null value becomes an empty string for both.
            MediaFileCache.loadFileAsync(
                mSvipUpgradeBean?.badgeMp4 ?: "",
                MediaFileCache.getVideoPath(mSvipUpgradeBean?.badgeMp4 ?: ""),
                object : DownloadListener2 {
                    // The downloaded file is played on the main thread through MainHandler2.
                    override fun onSuccess(file: File) {
                        MainHandler2.post(Runnable { mBinding.ivMp4Medal.v(file) })
                    }

                    override fun onProgress(progress: Int): Boolean {
                        return false
                    }

                    // The download callback may arrive off the main thread, so the swap back to
                    // the static badge is posted through MainHandler2 before any view is touched.
                    override fun onError(errorCode: Int, message: String?) {
                        YYLog.info(TAG, "download dynamic mp4 fail " + message)
                        MainHandler2.post(Runnable {
                            mBinding.ivMp4Medal.hide()
                            mBinding.ivMedal.show()
                            mBinding.ivMedal.setImageUrl(mSvipUpgradeBean?.badgeStaticImg ?: "")
                        })
                    }
                })
            // This is logged as soon as the download is requested, not when it succeeds.
            LogUtils.log("play_animation by mp4 ", mSvipUpgradeBean?.badgeMp4, TAG)
        } else {
            //  只有静态图，直接显示静态图
            mBinding.ivMp4Medal.hide()
            mBinding.ivMedal.show()
            mBinding.ivMedal.setImageUrl(mSvipUpgradeBean?.badgeStaticImg ?: "")
        }
    }

    /**
     * Builds the whole dialog from mSvipUpgradeBean. It needs mBinding to be inflated and, for
     * real content, setData to have been called. Each local captured below is also used later by
     * the button and exposure events.
     */
    override fun init() {
        // 标题描边
        mBinding.tvTitle.paint.style = Paint.Style.FILL_AND_STROKE
        // FILL_AND_STROKE with a 6px stroke thickens the glyphs of both titles before any gradient
        // shader is applied to them.
        mBinding.tvTitle.paint.strokeWidth = 6f
        mBinding.tvTitleTop.paint.style = Paint.Style.FILL_AND_STROKE
        mBinding.tvTitleTop.paint.strokeWidth = 6f

        // 默认值，数据为空时使用
        var svipStatusType: Int = 4
        // With no bean, status 4 with tier -1 is used. In the default branch this selects the
        // single fallback title colors, the fixed validity text and the recharge button.
        var svipTier: Int = -1
        var eventDay = ""
        var svipDiamond: Long = 0L
        var nextDiamond: Long = 0L
        var startDate: String = ""
        var endDate: String = ""
        var source: String = ""
        var expireDate: String = ""
        // Nullable strings from the bean are turned into empty strings, so every later text
        // builder gets non-null input.
        mSvipUpgradeBean?.run {
            svipStatusType = this.svipStatusType
            svipTier = this.level
            eventDay = this.eventDay ?: ""
            svipDiamond = this.keepValue
            nextDiamond = this.upgradeValue
            startDate = this.startDate ?: ""
            endDate = this.endDate ?: ""
            source = this.source ?: ""
            expireDate = this.expireDate ?: ""
        }
        // Only the exact string "1" selects the forecast branch. Any other value, including an
        // empty one, goes to the else branch below.
        val isActiveDowngradeForecast = source == "1"

        // This is the shared fallback background. It is used for status 1 in both branches.
        val bgMediumLevel1 = "https://static-web.example/as/app126-static/86064/Background/become/BecomeSVIP1.png"

        // 复用控件
        val ivBg: YYNormalImageView = mBinding.ivBg
        val btnUpgrade: UIDesignCommonButton = mBinding.btnUpgrade
        val ivPeriodValidity: ImageView = mBinding.ivPeriodValidity
        val tvTip: TextView = mBinding.tvTip
        val tvPeriodValidity: TextView = mBinding.tvPeriodValidity

        if (isActiveDowngradeForecast) {
            mBinding.tvTitle.textSize = 24f
            mBinding.tvTitleTop.textSize = 24f
            var bgInfos = bgMediumLevel1
            // In this branch, status 1 keeps the default background and status 2 chooses an image
            // per tier (2 to 6, others as tier 2). Every other status uses the per-tier downgrade
            // set, where tier 6 and unlisted tiers have their own images.
            when (svipStatusType) {
                1 -> Unit

                2 -> {
                    bgInfos = when (svipTier) {
                        3 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP3.png"
                        4 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP4.png"
                        5 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP5.png"
                        6 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP6.png"
                        else -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP2.png"
                    }
                }

                else -> {
                    bgInfos = when (svipTier) {
                        2 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP2.png"
                        3 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP3.png"
                        4 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP4.png"
                        5 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP5.png"
                        6 -> "https://static-web.example/as/app126-static/86064/Background/movedown/LosingSVIP6.png"
                        else -> "https://static-web.example/as/app126-static/86064/Background/movedown/LosingSVIP1.png"
                    }
                }
            }
            // 背景
            ivBg.setImageUrl(bgInfos)

            // 标题
            val title = InstallReferrerHelper.getCountText(svipStatusType, svipTier)
            // Tiers 1 to 6 map directly to color pairs. For any other tier, such as the default
            // -1, statuses 1 and 2 reuse the tier-1 pair and all other statuses use a separate
            // pair.
            val (titleTopLeftColor, titleTopRightColor) = when (svipTier) {
                1 -> ResourceHelper.getColor(R.color.k_) to ResourceHelper.getColor(R.color.ej)
                2 -> ResourceHelper.getColor(R.color.hr) to ResourceHelper.getColor(R.color.fz)
                3 -> ResourceHelper.getColor(R.color.ie) to ResourceHelper.getColor(R.color.gw)
                4 -> ResourceHelper.getColor(R.color.pa) to ResourceHelper.getColor(R.color.mh)
                5 -> ResourceHelper.getColor(R.color.mp) to ResourceHelper.getColor(R.color.ly)
                6 -> ResourceHelper.getColor(R.color.pw) to ResourceHelper.getColor(R.color.po)
                else -> {
                    if (svipStatusType == 1 || svipStatusType == 2) {
                        ResourceHelper.getColor(R.color.k_) to ResourceHelper.getColor(R.color.ej)
                    } else {
                        ResourceHelper.getColor(R.color.me) to ResourceHelper.getColor(R.color.kp)
                    }
                }
            }
            gradientText(
                mBinding.tvTitle,
                title,
                intArrayOf(titleTopLeftColor, titleTopRightColor),
                false
            )

            mBinding.tvTitleTop.apply {
                // In this branch the upper title line appears only for status 4. It gets the same
                // count text as the main title, drawn in a different color pair.
                if (svipStatusType == 4) {
                    visible()
                    val tip = InstallReferrerHelper.getCountText(svipStatusType, svipTier)
                    gradientText(
                        this,
                        tip,
                        intArrayOf(ResourceHelper.getColor(R.color.jy), ResourceHelper.getColor(R.color.jt)),
                        false
                    )
                } else {
                    // 只读取可见性，不做修改
                    visibility
                }
            }

            // 图标
            ivPeriodValidity.setImageResource(R.drawable.a_i)
            // 有效期
            gradientText(
                tvPeriodValidity,
                expireDate,
                intArrayOf(ResourceHelper.getColor(R.color.py), ResourceHelper.getColor(R.color.qf)),
                true
            )
            // Each string lookup tries NewResourceUtils first and falls back to ResourceUtils on
            // any exception. Statuses 1 and 2 get one tip, and all others get the alternative.
            val tipText = if (svipStatusType == 1 || svipStatusType == 2) {
                try {
                    NewResourceUtils.getString(R.string.n2)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.n2)
                }
            } else {
                try {
                    NewResourceUtils.getString(R.string.a3b)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a3b)
                }
            }
            gradientText(
                tvTip,
                tipText,
                intArrayOf(ResourceHelper.getColor(R.color.lt), ResourceHelper.getColor(R.color.lu)),
                true
            )
            // The button label follows the same 1/2-versus-rest split as the tip. The actual click
            // target is decided later from the bean's own status.
            btnUpgrade.text = if (svipStatusType == 1 || svipStatusType == 2) {
                try {
                    NewResourceUtils.getString(R.string.akg)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.akg)
                }
            } else {
                try {
                    NewResourceUtils.getString(R.string.nx)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.nx)
                }
            }
        } else {
            // The default branch uses a 29sp title instead of 24sp and shows the validity group
            // explicitly. The forecast branch never calls show on that group.
            mBinding.tvTitle.textSize = 29f
            mBinding.tvTitleTop.textSize = 29f
            mBinding.groupPeriod.show()

            // Background by status: 1 uses the shared default. 2 is per tier (2 to 6), 3 uses the
            // forecast set with its own image for tiers outside 2 to 6, and 4 uses one fixed
            // image. Any other status uses the downgrade set for tiers 2 to 5, and every other
            // tier falls back to the same image as status 4.
            val bgImgInfos = when (svipStatusType) {
                1 -> bgMediumLevel1

                2 -> when (svipTier) {
                    3 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP3.png"
                    4 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP4.png"
                    5 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP5.png"
                    6 -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP6.png"
                    else -> "https://static-web.example/as/app126-static/86064/Background/become/UpgradeSuccessfSVIP2.png"
                }

                3 -> when (svipTier) {
                    2 -> "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/UpcomingdowngradetoSVIP2.png"
                    3 -> "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/UpcomingdowngradetoSVIP3.png"
                    4 -> "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/UpcomingdowngradetoSVIP4.png"
                    5 -> "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/UpcomingdowngradetoSVIP5.png"
                    6 -> "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/UpcomingdowngradetoSVIP6.png"
                    else -> {
                        "https://static-web.example/as/app126-static/86064/Background/Downgradeforecast/WillsoonloseSVIP.png"
                    }
                }

                4 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP1.png"

                else -> when (svipTier) {
                    2 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP2.png"
                    3 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP3.png"
                    4 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP4.png"
                    5 -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP5.png"
                    else -> "https://static-web.example/as/app126-static/86064/Background/movedown/ReducedtoSVIP1.png"
                }
            }
            // 背景
            ivBg.setImageUrl(bgImgInfos)

            // 标题
            val title = InstallReferrerHelper.getTipText(svipStatusType, svipTier)
            // Status 5 has its own pairs for tiers 2 to 5, with any other tier, including 6, going
            // to its fallback. Statuses 1 to 3 share the tier palette for tiers 2 to 6. Status 4
            // and unknown statuses use one fixed pair. For example, status 3 with tier 4 gets the
            // same colors as status 1 with tier 4.
            val colorIds = when (svipStatusType) {
                5 -> when (svipTier) {
                    2 -> intArrayOf(ResourceHelper.getColor(R.color.jn), ResourceHelper.getColor(R.color.jk))
                    3 -> intArrayOf(ResourceHelper.getColor(R.color.jp), ResourceHelper.getColor(R.color.jm))
                    4 -> intArrayOf(ResourceHelper.getColor(R.color.k2), ResourceHelper.getColor(R.color.jz))
                    5 -> intArrayOf(ResourceHelper.getColor(R.color.k0), ResourceHelper.getColor(R.color.jw))
                    else -> intArrayOf(ResourceHelper.getColor(R.color.jr), ResourceHelper.getColor(R.color.jg))
                }

                1, 2, 3 -> when (svipTier) {
                    2 -> intArrayOf(ResourceHelper.getColor(R.color.hr), ResourceHelper.getColor(R.color.fz))
                    3 -> intArrayOf(ResourceHelper.getColor(R.color.ie), ResourceHelper.getColor(R.color.gw))
                    4 -> intArrayOf(ResourceHelper.getColor(R.color.pa), ResourceHelper.getColor(R.color.mh))
                    5 -> intArrayOf(ResourceHelper.getColor(R.color.mp), ResourceHelper.getColor(R.color.ly))
                    6 -> intArrayOf(ResourceHelper.getColor(R.color.pw), ResourceHelper.getColor(R.color.po))
                    else -> {
                        intArrayOf(ResourceHelper.getColor(R.color.k_), ResourceHelper.getColor(R.color.ej))
                    }
                }

                else -> {
                    intArrayOf(ResourceHelper.getColor(R.color.me), ResourceHelper.getColor(R.color.kp))
                }
            }
            gradientText(mBinding.tvTitle, title, colorIds, false)

            mBinding.tvTitleTop.apply {
                // Here the upper title line is used only for status 5. Other statuses leave it as
                // the layout set it.
                if (svipStatusType == 5) {
                    visible()
                    val tipText = InstallReferrerHelper.getTipText(svipStatusType, svipTier)
                    gradientText(
                        this,
                        tipText,
                        intArrayOf(ResourceHelper.getColor(R.color.jy), ResourceHelper.getColor(R.color.jt)),
                        false
                    )
                } else {
                    // 只读取可见性，不做修改
                    visibility
                }
            }

            // Status 4 replaces the gradient date range with a fixed label and a plain text color,
            // and it uses its own icon and button text. The tip still comes from buildDayMessage,
            // with status fixed to 4.
            if (svipStatusType == 4) {
                ivPeriodValidity.setImageResource(R.drawable.a_j)
                tvPeriodValidity.apply {
                    text = try {
                        NewResourceUtils.getString(R.string.a8v)
                    } catch (e: Exception) {
                        ResourceUtils.getString(R.string.a8v)
                    }
                    setTextColor(ResourceHelper.getColor(R.color.je))
                }
                tvTip.apply {
                    val diamondStr = InstallReferrerHelper.buildDayMessage(4, svipTier, svipDiamond, nextDiamond, eventDay)
                    text = diamondStr
                    setTextColor(ResourceHelper.getColor(R.color.lp))
                }
                btnUpgrade.text = try {
                    NewResourceUtils.getString(R.string.bp)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.bp)
                }
            } else {
                // 有效期
                ivPeriodValidity.setImageResource(R.drawable.a_i)
                // The range is joined with a hyphen without checking either part. With both dates
                // empty, the line shows just "-".
                gradientText(
                    tvPeriodValidity,
                    "$startDate-$endDate",
                    intArrayOf(ResourceHelper.getColor(R.color.py), ResourceHelper.getColor(R.color.qf)),
                    true
                )

                // 累积晶钻
                val vipDateText = InstallReferrerHelper.buildDayMessage(
                    svipStatusType,
                    svipTier,
                    svipDiamond,
                    nextDiamond,
                    eventDay
                )
                // The tip combines the kept and upgrade diamond values and eventDay for the
                // current status and tier, and is drawn as a horizontal gradient.
                gradientText(
                    tvTip,
                    vipDateText,
                    intArrayOf(ResourceHelper.getColor(R.color.lt), ResourceHelper.getColor(R.color.lu)),
                    true
                )
                // The label is one string for status 1, another for 2, and a shared one for every
                // other status (3, 5 and unknown values).
                val upgradeText = when (svipStatusType) {
                    1 -> {
                        try {
                            NewResourceUtils.getString(R.string.a6y)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.a6y)
                        }
                    }

                    2 -> {
                        try {
                            NewResourceUtils.getString(R.string.akh)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.akh)
                        }
                    }

                    else -> {
                        try {
                            NewResourceUtils.getString(R.string.nx)
                        } catch (e: Exception) {
                            ResourceUtils.getString(R.string.nx)
                        }
                    }
                }

                btnUpgrade.text = upgradeText
            }
        }

        // 勋章动画
        mBinding.ivMp4Medal.apply {
            w(ScaleType.FIT_CENTER)
            // A failed play falls back to the static badge.
            w = StartShowListener(this@SvipStatusDialog)
        }

        // 展现SVIP勋章
        showSvipMedel()

        // The adapter diffs items with ItemDiffCallback and renders SvipPrivilege entries through
        // SvipPrivilegeItemBinder. Any other item type would have no registered binder.
        val typeFactory = MultiTypeListAdapter(ItemDiffCallback())
        val adapter = typeFactory.apply {
            lifecycle
            register(SvipPrivilege::class.java, SvipPrivilegeItemBinder())
        }

        // Orientation 0 is RecyclerView.HORIZONTAL, so the privileges scroll sideways without
        // reversing.
        val manager = context.run { LinearLayoutManager(this, 0, false) }
        mBinding.rvReward.apply {
            layoutManager = manager
            this.adapter = adapter
            setHasFixedSize(true)
        }

        // 特权列表
        mSvipUpgradeBean?.privilege?.let {
            // A null privilege list submits nothing, and the RecyclerView stays empty.
            adapter.submitList(it, true)
        }

        mBinding.ivCheckBox.setImageResource(R.drawable.a88)

        // This is true only for a non-null bean with status 3. The fallback status 4 never
        // triggers it. It moves the mask down (128dp instead of 114dp) and shows the "do not
        // remind" group.
        val gone = mSvipUpgradeBean != null && mSvipUpgradeBean?.svipStatusType == 3
        val desireHeight = if (gone) 128 else 114

        mBinding.viewBottomMask.run {
            setMarginTop(ScreenUtils.dpToPx(desireHeight), this)
            // 显示渐变背景色
            background = GradientBackgroundConfig().apply {
                // The mask gets a linear gradient at 270 degrees that blends from transparent to
                // black, layered over the list.
                this.shape = GradientDrawable.RECTANGLE // 矩形形状
                this.useGradient = true // 使用渐变
                this.gradientType = GradientDrawable.LINEAR_GRADIENT // 线性渐变
                this.gradientAngle = 270 // 渐变角度
                this.startColor = Color.TRANSPARENT // 起始颜色
                this.endColor = Color.BLACK // 结束颜色
            }.createDrawable()
        }

        if (gone) {
            mBinding.groupNotRemind.show()
        } else {
            mBinding.groupNotRemind.hide()
        }

        // 事件绑定
        mBinding.ivClose.setDebouncedClickListener {
            // Closing goes through dismiss, so onDismiss still records the checkbox choice.
            dismiss()
        }

        val binding = mBinding
        // The checkbox state lives only in the view's isSelected flag. Each tap flips it and swaps
        // the icon, and onDismiss reads the final value.
        binding.ivCheckBox.setDebouncedClickListener {
            val checked = binding.ivCheckBox.isSelected
            val ivNotRemind = binding.ivCheckBox
            ivNotRemind.apply {
                if (checked) {
                    isSelected = false
                    setImageResource(R.drawable.a88)
                } else {
                    isSelected = true
                    setImageResource(R.drawable.a89)
                }
            }
        }

        // The click event uses the captured locals, while the branch below reads the bean's own
        // status again. With no bean, the event reports status 4 and the recharge path runs.
        mBinding.btnUpgrade.setDebouncedClickListener {
            InstallReferrerHelper.sendEvent(
                svipStatusType,
                svipTier,
                "2"
            )

            // Statuses 1 and 2 open the SVIP info page. All other cases open a recharge flow. In
            // both cases the live-room activity gets an in-place presentation, and other screens
            // get an activity.
            if (mSvipUpgradeBean != null && (mSvipUpgradeBean!!.svipStatusType == 1 || mSvipUpgradeBean!!.svipStatusType == 2)) {
                context?.let { ctx ->
                    if (AppContextHolder.getTopActivity() is LiveVideoBaseActivity) {
                        // 直播间内以弹框形式展示
                        CommonWebDialog.Builder().apply {
                            showType = 0
                            // The web dialog takes 75% of the screen height, for example 1800px on
                            // a 2400px-tall display. It has 20dp corners and no dim behind it.
                            height = (ctx.resources.displayMetrics.heightPixels * 0.75).toInt()
                            radius = ScreenUtils.dpToPx(20)
                            dimAmount = 0f
                            url = "https://static-fed.example/live/pages/other/svip-info/index.html"
                            fitFullScreen = false
                        }.build()
                            .show(parentFragmentManager, "SvipInfoDialog")
                    } else {
                        PrivilegeActivity.Launcher.start(
                            ctx,
                            "https://static-fed.example/live/pages/other/svip-info/index.html"
                        )
                    }
                }
            } else {
                // If the fragment has no context, no screen opens, but the dialog is still
                // dismissed below.
                context?.let {
                    if (AppContextHolder.getTopActivity() is LiveVideoBaseActivity) {
                        PayChannelUtils.openRecharge(it, PayClientSource.SVIP_RECHARGE, 4)
                    } else {
                        WalletActivity.Launcher.start(
                            it,
                            PayClientSource.WEALTHY_LIST_CLICK_RECHARGE
                        )
                    }
                }
            }
            // The dialog always closes after the tap, whichever screen was opened.
            dismiss()
        }

        // 弹框曝光统计
        InstallReferrerHelper.sendEvent(
            svipStatusType,
            svipTier,
            "1"
        )
    }

    override fun insertWholeViewInstead(
        inflater: LayoutInflater,
        viewContainer: ViewGroup?
    ): View {
        // The base dialog is configured before the layout is inflated. The binding is inflated
        // without attaching, since the base class places the returned root itself.
        setCanceledOnTouchOutside(true)
        setWholeViewClickable(true)
        initTransparentBackground()
        // Storing the binding here is what makes mBinding usable in init and the later callbacks.
        return DialogSvipStatusBinding.inflate(inflater, viewContainer, false).also {
            mBinding = it
        }.root
    }

    /**
     * A checked box stores the bean's endTime multiplied by 1000 in SvipCheckStore. For example,
     * an endTime of 86400 becomes 86,400,000. A missing bean or endTime stores 0. An unchecked box
     * writes nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (mBinding.ivCheckBox.isSelected) {
            val endTimeMs = (mSvipUpgradeBean?.endTime ?: 0) * 1000L
            SvipCheckStore.dismissTimeMillis = endTimeMs
        }
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen, so the content height is limited only by the bounds set in
        // the posted block.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The bounds are applied after a post, once the root is attached. Content height then
        // stays between 546dp and 586dp.
        mBinding.root.post {
            // 弹框内容高度
            mBinding.root.setMaxHeight(ScreenUtils.dpToPx(586))
            mBinding.root.setMinHeight(ScreenUtils.dpToPx(546))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The decor view hides the status and navigation bars in sticky immersive mode. These
        // flags are deprecated, and the suppression keeps the build quiet.
        @Suppress("DEPRECATION")
        dialog?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    /**
     * Stores the reference without copying it. It must run before init, or the dialog renders only
     * the defaults.
     */
    fun setData(svipUpgradeBean: SvipUpgradeBean) {
        this.mSvipUpgradeBean = svipUpgradeBean
    }

    /**
     * Uses TAG as the fragment tag, so this dialog can be found by that tag in the given
     * FragmentManager.
     */
    override fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    /**
     * Holds the dialog so it can reach the binding and bean. It must not outlive the dialog's
     * view, because it reads mBinding directly.
     */
    internal class StartShowListener(private val dialog: SvipStatusDialog) : AnimView.z() {
        /**
         * Logs the error type and message, then switches to the static badge image, the same
         * fallback used when the MP4 download fails.
         */
        override fun w(errorType: Int, errorMsg: String?) {
            YYLog.error(TAG, "startShow fail. errorType = $errorType, errorMsg = $errorMsg")
            dialog.mBinding.run {
                ivMp4Medal.hide()
                ivMedal.show()
                ivMedal.setImageUrl(dialog.mSvipUpgradeBean?.badgeStaticImg ?: "")
            }
        }
    }
}
