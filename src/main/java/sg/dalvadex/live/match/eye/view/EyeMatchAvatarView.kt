/*
 * Draws a layered avatar (background, avatar image, static eye picture or looping eye video, and
 * eye mask) by scaling a 750x1624 design to the view's width. onMeasure picks the scale and layout
 * mode, and onLayout places every child from the same two values. setAvatarData is the entry
 * point: it reloads only the images that changed and, when the eye sources change, hands them to
 * updateEyeDynamicPic or updateEyePic. The eye video comes from a cache file or a download.
 * eyeRequest ties each download to the call that started it, so a late result after a newer call
 * or a detach is dropped.
 */
package sg.dalvadex.live.match.eye.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import java.io.File
import sg.ixvalin.live.image.YYNormalImageView
import sg.cymeza.voicechat.AvatarVideoListener
import sg.cymeza.voicechat.AvatarViewBinding
import sg.cymeza.voicechat.DownloadListener2
import sg.cymeza.voicechat.DownloadManagerImpl
import sg.cymeza.voicechat.EyeMatchAvatarData
import sg.cymeza.voicechat.CardStyle
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainThreads
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.TransferTask
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.ViewBindingHelper
import sg.cymeza.voicechat.isNotEmptyString
import sg.cymeza.voicechat.isValidFile
import sg.dalvadex.live.imchat.widget.TextureVideoView

class EyeMatchAvatarView(context: Context, attrs: AttributeSet?) :
    FrameLayout(
        context, attrs, 0
    ) {
    @JvmField
    val tag = "eyeMatch-avatarView"
    @JvmField
    val binding: AvatarViewBinding

    //设计的MaxWidth,MaxHeight，按此设计图进行位置适配
    val designWidth = 750f
    /**
     * The scaled view height and every child size are these design values times scale.
     */
    private val designHeight = 1624f

    //X/Y,高于此值时宽度充满、底部截断，否则底部对齐
    private val aspectThreshold = 750f / 1624
    /**
     * Eye and mask rectangles in design pixels. For example, at scale 1.44 the eyes start at left
     * 358 and measure 368x112.
     */
    private val eyesLeft = 249f
    private val eyesTop = 540f
    private val eyeWidth = 256f
    private val eyeHeight = 78f
    private val maskLeft = 118f
    private val maskTop = 254f
    private val maskSize = 522f
    private val MODE_WIDE = 1
    private val MODE_FULL = 2
    private val MODE_SCROLL = 3

    /**
     * View pixels per design pixel; written in onMeasure and read in onLayout.
     */
    private var scale = 1.0f
    /**
     * The width that onLayout gives the background and avatar; it equals the measured width except
     * in MODE_SCROLL, where it can be wider.
     */
    private var viewWidth = 0
    /**
     * Starts as MODE_FULL. Only MODE_SCROLL survives a measure pass; any other value is replaced
     * by MODE_WIDE or MODE_FULL on the next onMeasure.
     */
    @get:JvmName("getAvatarLayoutMode") @set:JvmName("setAvatarLayoutMode")
    var layoutMode = 2

    /** The layout mode a card style switches to (see applyCardStyle). */
    val scrollMode: Int
        get() = MODE_SCROLL

    //MODE_SCROLL时用于计算缩放比例
    lateinit var cardConfig: CardStyle

    /**
     * In design pixels; in MODE_SCROLL onLayout turns them into scrollX/scrollY by multiplying by
     * scale, so 200 at scale 0.8 scrolls 160px.
     */
    var scrollXRatio = 0.0f
    var scrollYRatio = 0.0f

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * The last data applied by setAvatarData, compared field by field to skip unchanged images and
     * used on reattach to restart the eye source.
     */
    private var avatarData: EyeMatchAvatarData? = null

    // Bumped whenever the eye source changes or the view detaches; a download plays only if
    // its own value is still current.
    private var eyeRequest = 0

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching released the player and invalidated pending downloads, so the current eye
        // source is requested again.
        avatarData?.run {
            updateEyeDynamicPic(eyePicMp4, eyePicUrl)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogFacade.info(tag, "releaseVideo")
        // Any download still in flight now fails its request check in onSuccess and will not start
        // the released player.
        eyeRequest++
        binding.videoAvatarEyes.release()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.i7, this)
        //任一子View缺失时抛出异常
        val ivAvatar = ViewBindingHelper.findChildViewById(R.id.iv_avatar, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_avatar))
        val ivAvatarEyes = ViewBindingHelper.findChildViewById(R.id.iv_avatar_eyes, this) as YYNormalImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_avatar_eyes))
        val ivAvatarEyesMask = ViewBindingHelper.findChildViewById(R.id.iv_avatar_eyes_mask, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_avatar_eyes_mask))
        val ivBackground = ViewBindingHelper.findChildViewById(R.id.iv_background, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.iv_background))
        val videoAvatarEyes = ViewBindingHelper.findChildViewById(R.id.video_avatar_eyes, this) as TextureVideoView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.video_avatar_eyes))
        binding = AvatarViewBinding(
            this, ivAvatar, ivAvatarEyes, ivAvatarEyesMask, ivBackground, videoAvatarEyes
        )

        // The eye video loops and is made non-clickable.
        videoAvatarEyes.looping = true
        videoAvatarEyes.setOnClickListener(null)
        videoAvatarEyes.isClickable = false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // In MODE_FULL, currentTopPos shifts the avatar, eyes and mask down so that they end at
        // the bottom edge passed in. For example, a 1080x2400 view at top 0 with scale 1.44 has a
        // scaled height of 2338 and an offset of 62.
        val viewScaledHeight = (designHeight * scale).toInt()
        val eyeLeftPos = (eyesLeft * scale).toInt()
        val eyeTopPos = (eyesTop * scale).toInt()

        val maskLeftPos = (maskLeft * scale).toInt()
        val maskTopPos = (maskTop * scale).toInt()

        var currentTopPos = 0

        // MODE_WIDE and MODE_SCROLL top-align the background and avatar, so a scaled height taller
        // than the view is cut at the bottom.
        when (layoutMode) {
            MODE_FULL -> {
                //背景图充满整个View
                binding.ivBackground.layout(0, 0, viewWidth, bottom)
                //假定屏高大于max高
                currentTopPos = bottom - viewScaledHeight
                //Avatar图底部对齐
                binding.ivAvatar.layout(0, currentTopPos, viewWidth, viewScaledHeight + currentTopPos)
            }

            else -> {
                //y轴为0，上边对齐
                binding.ivBackground.layout(0, 0, viewWidth, viewScaledHeight)

                //Avatar图显示在顶部
                binding.ivAvatar.layout(0, 0, viewWidth, viewScaledHeight)
            }
        }

        binding.ivAvatarEyes.layout(
            eyeLeftPos,
            currentTopPos + eyeTopPos,
            eyeLeftPos + (eyeWidth * scale).toInt(),
            currentTopPos + eyeTopPos + (eyeHeight * scale).toInt()
        )
        binding.videoAvatarEyes.layout(
            eyeLeftPos,
            currentTopPos + eyeTopPos,
            eyeLeftPos + (eyeWidth * scale).toInt(),
            currentTopPos + eyeTopPos + (eyeHeight * scale).toInt()
        )
        binding.ivAvatarEyesMask.layout(
            maskLeftPos,
            currentTopPos + maskTopPos,
            maskLeftPos + (maskSize * scale).toInt(),
            currentTopPos + maskTopPos + (maskSize * scale).toInt()
        )

        if (layoutMode == MODE_SCROLL) {
            scrollX = (scrollXRatio * scale).toInt()
            scrollY = (scrollYRatio * scale).toInt()
            LogFacade.info(tag, "small scroll x=${scrollX}, y= ${scrollY}")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val currentHeight = MeasureSpec.getSize(heightMeasureSpec)
        // This local is the view's own ratio and shadows the field, which is read below as
        // this.aspectThreshold.
        val aspectThreshold = currentWidth.toFloat() / currentHeight
        setMeasuredDimension(currentWidth, currentHeight)

        //Eye缩放一般是与ImageWidth，也就是View的Width算出来的。
        scale = currentWidth.toFloat() / designWidth
        viewWidth = currentWidth

        when (layoutMode) {
            // Requires cardConfig to be set beforehand; otherwise reading the lateinit property
            // throws.
            MODE_SCROLL -> {
                // The style's designWidth is the full avatar width and its cardHeight the side of
                // the (square) card showing part of it. If the full width is twice the card, a
                // 300px view gets scale 0.8 and viewWidth 600, wider than the view itself.
                scale = cardConfig.designWidth * currentWidth / (cardConfig.cardHeight * designWidth)
                viewWidth = (cardConfig.designWidth * currentWidth.toFloat() / cardConfig.cardHeight).toInt()
            }

            else -> {
                // For example, 1080x1920 gives 0.5625, above 0.462, so the mode is MODE_WIDE and
                // the 2338px avatar is cut at the bottom; 1080x2400 gives 0.45, so the mode is
                // MODE_FULL.
                if (aspectThreshold > this.aspectThreshold) {
                    //屏幕比例 > 设计图比例,宽度充满,底部截断
                    layoutMode = MODE_WIDE
                } else {
                    //否则底部对齐
                    layoutMode = MODE_FULL
                }
            }
        }

        // The avatar is always measured at the scaled design height, which can be taller or
        // shorter than the view.
        val measureSpecHeight = (scale * designHeight).toInt()
        val viewHeightWithScale =
            MeasureSpec.makeMeasureSpec(measureSpecHeight, MeasureSpec.EXACTLY)

        // Only MODE_FULL passes the parent's height spec to the background, matching onLayout,
        // which stretches it to the full view.
        when (layoutMode) {
            MODE_FULL -> {
                binding.ivBackground.measure(widthMeasureSpec, heightMeasureSpec)
            }

            else -> {
                binding.ivBackground.measure(widthMeasureSpec, viewHeightWithScale)
            }
        }

        binding.ivAvatar.measure(widthMeasureSpec, viewHeightWithScale)
        binding.ivAvatarEyes.measure(
            MeasureSpec.makeMeasureSpec((eyeWidth * scale).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((eyeHeight * scale).toInt(), MeasureSpec.EXACTLY)
        )
        binding.videoAvatarEyes.measure(
            MeasureSpec.makeMeasureSpec((eyeWidth * scale).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((eyeHeight * scale).toInt(), MeasureSpec.EXACTLY)
        )
        binding.ivAvatarEyesMask.measure(
            MeasureSpec.makeMeasureSpec((maskSize * scale).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((maskSize * scale).toInt(), MeasureSpec.EXACTLY)
        )
    }

    fun updateEyePic(eyePicUrl: String?) {
        LogFacade.info(tag, "updateEyePic $eyePicUrl")
        // An empty URL hides only the static eyes; the mask keeps whatever visibility it had.
        if (!eyePicUrl.isNullOrEmpty()) {
            binding.ivAvatarEyes.visibility = View.VISIBLE
            binding.ivAvatarEyes.setImageUrl(eyePicUrl)
            binding.ivAvatarEyesMask.visibility = View.VISIBLE
        } else {
            binding.ivAvatarEyes.visibility = View.GONE
        }
    }


    fun resumeDynamicPic() {
        binding.run {
            // Acts only in PAUSE, so a call while playing or stopped does nothing.
            if (videoAvatarEyes.state == TextureVideoView.State.PAUSE) {
                LogFacade.info(tag, "resumeDynamicPic")
                videoAvatarEyes.resume()
            }
        }
    }

    fun pauseDynamicPic() {
        binding.run {
            if (videoAvatarEyes.state == TextureVideoView.State.PLAY) {
                LogFacade.info(tag, "pauseDynamicPic")
                videoAvatarEyes.pause()
            }
        }
    }

    /**
     * One listener is created on first playback and reused after that.
     */
    private val playerListener by lazy {
        AvatarVideoListener(this)
    }


    fun updateEyeDynamicPic(eyePicMp4: String?, eyePicUrl: String?) {
        LogFacade.info(tag, "updateEyeDynamicPic ${binding.videoAvatarEyes.hashCode()} $eyePicMp4")
        // Taking a new number here makes downloads started by earlier calls stale.
        val request = ++eyeRequest
        // The static picture is shown first, so it stays in place until the video plays, and for
        // good if the download fails.
        updateEyePic(eyePicUrl)
        if (!eyePicMp4.isNullOrEmpty()) {
            val cacheDirectory = File(context.cacheDir, "eye_match")
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs()
            }

            // The name is the URL's hashCode, so the same URL maps to the same cache file on every
            // call.
            val cacheFile = File(
                cacheDirectory.absolutePath,
                "${eyePicMp4.hashCode()}.mp4"
            )
            val downloadPath = cacheFile.absolutePath
            if (cacheFile.isValidFile()) {
                LogFacade.info(tag, "url=$eyePicMp4 already download to=$downloadPath")
                // A valid cached file plays at once on the calling thread, with no request check.
                playEyeVideo(cacheFile.absolutePath)
                return
            }

            LogFacade.info(
                tag, "start download url=$eyePicMp4 to=$downloadPath"
            )

            val task = TransferTask(
                eyePicMp4, downloadPath,
                object : DownloadListener2 {
                    override fun onError(code: Int, msg: String) {
                        LogFacade.warn(
                            tag,
                            "download eye pic failed $eyePicMp4, code=$code, msg=$msg"
                        )
                    }

                    override fun onSuccess(target: File?) {
                        if (target?.exists() == true && target.isFile) {
                            val cacheFileMp4Path = target.absolutePath
                            LogFacade.info(
                                tag,
                                "download eye pic suc $cacheFileMp4Path"
                            )
                            // Playback is posted to the main thread, where the request check drops
                            // results that a newer call or a detach has superseded.
                            MainThreads.runOnMainThread {
                                if (request == eyeRequest) {
                                    playEyeVideo(cacheFileMp4Path)
                                }
                            }
                        } else {
                            LogFacade.warn(
                                tag, "download eye pic failed $eyePicMp4"
                            )
                        }

                    }

                    override fun onProgress(code: Int): Boolean {
                        return true
                    }

                }
            )

            task.priority = 1
            DownloadManagerImpl.instance.addTasks(task)
        } else {
            // With no video source only the video view is hidden; the static picture set above
            // stays as it is.
            binding.videoAvatarEyes.visibility = View.GONE
        }
    }

    private fun playEyeVideo(downloadPath: String) {
        binding.ivAvatarEyes.visibility = View.GONE
        LogFacade.info(
            tag, "${
                binding.videoAvatarEyes.hashCode()
            } start play eye pic mp4 $downloadPath"
        )
        binding.videoAvatarEyes.run {
            visibility = VISIBLE
            play(downloadPath)
            videoListener = playerListener
        }
    }

    fun setAvatarData(data: EyeMatchAvatarData) {
        val myUid = UserInfoHelper.safeUserInfo.uidOrZero
        // A null uid counts as not myself; isMyself is only logged.
        val isMyself = data.uid?.let {
            myUid == it
        } ?: false
        LogFacade.info(tag, "setAvatarData uid=${data.uid} myself=$isMyself lastUid=${avatarData?.uid ?: 0}")
        // A different user clears the previous data, so every image below is set again even if its
        // resource is the same.
        if (data.uid != avatarData?.uid) {
            avatarData = null
        }
        data.run {
            // Each image resource is set only when it differs from the previous data.
            if (avatarData?.avatar != avatar) {
                binding.ivAvatar.setImageResource(avatar)
            }
            if (avatarData?.eyeMask != eyeMask) {
                binding.ivAvatarEyesMask.setImageResource(eyeMask)
            }
            // A hidden background keeps its old image.
            if (binding.ivBackground.visibility == VISIBLE && avatarData?.background != background) {
                binding.ivBackground.setImageResource(background)
            }
            // Unchanged eye sources keep the current picture or video. On the first call both are
            // compared against null, so data with both eye fields null also returns here.
            if (avatarData?.eyePicMp4 == eyePicMp4 && avatarData?.eyePicUrl == eyePicUrl) {
                avatarData = data
                return
            }

            binding.ivAvatarEyes.visibility = GONE
            binding.videoAvatarEyes.visibility = GONE
            // Invalidates any download for the old source before a new one starts.
            eyeRequest++
            val shouldShow = when {
                // The video source is checked before the static picture; updateEyeDynamicPic also
                // shows eyePicUrl until the video plays.
                eyePicMp4.isNotEmptyString() -> {
                    updateEyeDynamicPic(requireNotNull(eyePicMp4), eyePicUrl)
                    true
                }

                eyePicUrl.isNotEmptyString() -> {
                    updateEyePic(requireNotNull(eyePicUrl))
                    true
                }

                else -> {
                    LogFacade.warn(tag, "both eye pics is empty")
                    false
                }
            }
            // The mask is shown only when some eye source exists.
            binding.ivAvatarEyesMask.visibility = if (shouldShow) VISIBLE else GONE
        }
        avatarData = data
    }
}
