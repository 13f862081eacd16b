/*
 * Binds one chat message into a row: its background, the message text or a follow prompt, the
 * avatar, nickname, medal and click handlers. bind uses a plain rounded background when the
 * message has no bubble image or downgrade is on. Otherwise it takes the bubble bitmap from
 * BubbleImageCache or loads it through Fresco, and applyBubbleBackground stretches it as a
 * nine-patch whose chunk is built in code. boundMsg holds the last message bound, so a load that
 * finishes after the holder has been reused does not paint another message's row. Type 19 messages
 * show a follow prompt from refreshFollowMsg instead of their text.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ThreadPoolExecutor
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.widget.ImageTextView
import sg.ixvalin.live.image.YYNormalImageView

class NormalMessageViewHolder(itemView: View) : BaseRoomViewHolder(itemView) {
    val binding: ProfileItemBinding = ProfileItemBinding.bind(itemView)

    /**
     * Pixel value of 8dp, set on all four sides only in the plain-background path;
     * applyBubbleBackground sets the padding back to zero.
     */
    val padding = DimenUtils.dpToPx(8f)

    /**
     * Compared by identity in the image-load callback to detect that this holder now shows a
     * different message.
     */
    private var boundMsg: LiveVideoMsg? = null

    companion object {
        /**
         * Passed as the second argument of DrawableImageSpan in refreshFollowMsg.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun bind(
        outerListener: ConfigMarker, liveMsg: LiveVideoMsg
    ) {
        LogFacade.info(
            "NormalViewHolder", "type = " + liveMsg.type + ",msg = " + liveMsg
        )
        // Set before any asynchronous load starts, so a callback from an earlier bind sees the
        // newer message and does nothing.
        boundMsg = liveMsg
        val context = ActivityUtils.getActivity(binding.root)
        // For type 19 the avatar and nickname listeners get the uid from the current session state
        // instead of the sender's uid.
        val myUid = if (19 == liveMsg.type) {
            RoomHelper.getSessionState().ownerUid()
        } else {
            liveMsg.uid
        }

        if (TextUtils.isEmpty(liveMsg.bubbleImage) || PerformanceHelper.isDowngradeEnabled()) {
            binding.content.setPadding(
                padding, padding, padding, padding
            )

            val bg = GradientBackgroundConfig()
            bg.shape = 0
            bg.solidColor = ResourceHelper.getColor(R.color.ux)
            bg.setCornerRadius(DimenUtils.dpToPx(12f).toFloat())
            binding.content.background = bg.createDrawable()
        } else {
            val imageUrl: String = liveMsg.bubbleImage
            if (!TextUtils.isEmpty(imageUrl)) {
                val memCache = BubbleImageCache.imageCache
                val closeableRef = memCache.get(imageUrl)
                // A cache miss gives a null reference and so a null image, which falls through to
                // the pipeline load below.
                val closeableRefImg = closeableRef?.get()
                if (closeableRefImg is CloseableBitmap) {
                    val bitmap = closeableRefImg.underlyingBitmap
                    // A cached bitmap is applied at once, without the copy made for bitmaps that
                    // arrive through the callback.
                    applyBubbleBackground(bitmap)
                } else {
                    val uri = Uri.parse(imageUrl)
                    val executor: ThreadPoolExecutor = ImageLoader2.executor
                    // The decode is downsized toward 164 by 64 pixels.
                    val request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(ResizeOptions(164, 64))
                        .build()
                    val imagePipeline = Fresco.getImagePipeline()
                    // When ImageLoader2 reports the bitmap as cached, the request is limited to
                    // the bitmap memory cache level; otherwise a full fetch runs.
                    val dataSource =
                        if (ImageLoader2.isBitmapCached(request)) imagePipeline.fetchDecodedImage(
                            request, null, ImageRequest.RequestLevel.BITMAP_MEMORY_CACHE
                        )
                        else imagePipeline.fetchDecodedImage(request, null)

                    // The pipeline's bitmap is only valid inside the callback, so a copy goes to
                    // the main thread.
                    dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                        override fun onNewResultImpl(bitmap: Bitmap?) {
                            // A null or recycled bitmap ends the callback with nothing applied;
                            // the copy is immutable and uses ARGB_8888 when the source reports no
                            // config.
                            val copy = bitmap?.takeIf { !it.isRecycled }?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) } ?: return
                            ThreadUtils2.post { if (boundMsg === liveMsg) applyBubbleBackground(copy) }
                        }

                        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                            // On failure the row keeps whatever background it already had.
                            LogFacade.warn("NormalMessageViewHolder", "bubble image load failed: $imageUrl")
                        }
                    }, executor)
                }
            }
        }

        // The content colour is passed on only when both a bubble image and a colour are present;
        // if either is null or empty, an empty key is used.
        val key =
            if (liveMsg.bubbleImage.isNullOrEmpty() || liveMsg.contentColor.isNullOrEmpty())
                ""
            else liveMsg.contentColor

        // The label needs three things: the task label flag is set, the sender is not the current
        // user, and extras has is_new_user equal to "1".
        val showNewUserLabel =
            NewUserTaskModel.taskLabelShown &&
                    (liveMsg.uid != UserInfoHelper.safeUserInfo.uidOrZero) && liveMsg.extras["is_new_user"] == "1"
        ViewUtils2.setVisible(binding.ivNewUser, showNewUserLabel)
        // Cleared on every bind so a reused row does not keep the follow listener from an earlier
        // type 19 message.
        binding.content.setOnClickListener(null)

        if (19 == liveMsg.type) {
            // The follow click is attached only while the user is not yet followed, but
            // refreshFollowMsg runs in both states.
            if (!liveMsg.isFollowing) {
                binding.content.setOnClickListener(
                    FollowClickListener(
                        liveMsg, context, this@NormalMessageViewHolder
                    )
                )
            }

            refreshFollowMsg(liveMsg)
        } else {
            // A reply gets an "@" prefix only when replyUid is non-zero and the nickname is not
            // empty; replyUid 5 with "Ann" gives "@Ann", otherwise "".
            val nickName = if (0 != liveMsg.replyUid && !TextUtils.isEmpty(
                    liveMsg.replyNickname
                )
            ) {
                "@" + liveMsg.replyNickname
            } else {
                ""
            }

            (binding.content as ImageTextView).setColorText(key ?: "", liveMsg.msg ?: "", nickName)
        }

        val avatarUrl = liveMsg.headerUrl
        binding.avatar.loadUrl(avatarUrl)
        binding.avatar.setOnClickListener(
            NicknameClickListener(
                myUid, outerListener, liveMsg
            )
        )

        val nickName = liveMsg.nickname
        binding.nickName.text = nickName

        // Created lazily, so one shared instance serves every holder.
        if (SpanLinkMovementMethod.instance == null) {
            SpanLinkMovementMethod.instance = SpanLinkMovementMethod()
        }

        binding.nickName.movementMethod = SpanLinkMovementMethod.instance
        binding.nickName.setOnClickListener(
            ProfileClickListener(
                myUid, outerListener, liveMsg
            )
        )

        val medal = liveMsg.medal
        // The medal view is hidden for a null or empty URL, and the URL is set only when the view
        // is a YYNormalImageView.
        ViewUtils2.setVisible(binding.ivMedal, !medal.isNullOrEmpty())
        (binding.ivMedal as? YYNormalImageView)?.setImageUrl(medal)
        binding.content.setOnLongClickListener(
            MessageLongClickListener(
                this@NormalMessageViewHolder, liveMsg, outerListener
            )
        )
    }

    /**
     * Shows the follow state as a label followed by a 22dp icon that takes the place of a "####"
     * placeholder. Each label is read through NewResourceUtils and falls back to ResourceUtils if
     * that throws.
     */
    fun refreshFollowMsg(rp: LiveVideoMsg) {
        BoolLogger.log("refreshFollowMsg: isFollowed=", rp.isFollowing, "NormalViewHolder")
        val (key, resId) = if (rp.isFollowing) {
            Pair(
                try {
                    NewResourceUtils.getString(R.string.n1)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.n1)
                },
                R.drawable.ws
            )
        } else {
            Pair(
                try {
                    NewResourceUtils.getString(R.string.a9a)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.a9a)
                },
                R.drawable.wu
            )
        }
        // Two spaces separate the label from the placeholder: for the label "Follow" the text is
        // "Follow  ####", and the span covers indices 8 to 12.
        val text = "$key  ####"
        val imgDrawable = ResourceHelper.getDrawable(resId)
        if (imgDrawable != null) {
            // A null drawable gets no bounds and is passed to the span as null.
            imgDrawable.setBounds(
                0, 0, DimenUtils.dpToPx(22f), DimenUtils.dpToPx(22f)
            )
        }
        val span = DrawableImageSpan(imgDrawable, DEFAULT_VALUE)
        val ssb = SpannableStringBuilder(text)
        // indexOf takes the first "####", so a label that itself contains "####" would receive the
        // icon at that spot.
        ssb.setSpan(
            span,
            ssb.indexOf("####"),
            ssb.indexOf("####") + 4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.content.setText(ssb)
    }

    /**
     * Builds a serialized nine-patch chunk for a plain bitmap, so any bubble image stretches
     * without nine-patch markers of its own.
     */
    fun applyBubbleBackground(bmp: Bitmap) {
        val resources = NewResourceUtils.getResources()
        // Setting the bitmap density to 320 makes the drawable scale it against the screen
        // density.
        bmp.density = 320
        val hr = 34
        val hr2 = 36
        val vr = 29
        val vr2 = 31
        val tc = 9
        val divs = intArrayOf(hr, hr2)
        val vr1 = intArrayOf(vr, vr2)
        val colors = IntArray(tc) { 1 }
        // 拼装 NinePatchChunk 数据
        val bb = ByteBuffer.allocate(84)
            .order(ByteOrder.nativeOrder())
        // Size 84 comes from 4 header bytes, 7 ints of skips, padding and skip (28 bytes), 4 div
        // ints (16 bytes) and 9 colour ints (36 bytes); native order matches how the platform
        // reads the chunk.
        bb.put(1) // wasDeserialized
        bb.put(2.toByte()) // x count
        bb.put(2.toByte()) // y count
        bb.put(tc.toByte()) // color count

        // skips
        bb.putInt(0)
        bb.putInt(0)

        // padding
        bb.putInt(0)
        bb.putInt(0)
        bb.putInt(0)
        bb.putInt(0)

        bb.putInt(0) // skip

        // X divs 34 to 36 and Y divs 29 to 31 each mark one stretchable band.
        bb.putInt(divs[0])
        bb.putInt(divs[1])
        bb.putInt(vr1[0])
        bb.putInt(vr1[1])
        // Two divs per axis give 3 columns by 3 rows, hence the 9 colour entries.
        for (i in colors) {
            bb.putInt(i)
        }
        val chunk = bb.array()

        // 内容区域
        val content = Rect(16, 16, 36, 16)
        // The content rect keeps the wider 36 inset on the right; in right-to-left locales it
        // swaps so the wider inset is on the left.
        val isRtl = (TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
        if (isRtl) {
            content.set(36, 16, 16, 16)
        }

        val newBitmapDrawable = NinePatchDrawable(resources, bmp, chunk, content, null)
        // Removes the 8dp padding that the plain path may have left on this reused view.
        binding.content.setPadding(0, 0, 0, 0)
        binding.content.background = newBitmapDrawable
    }
}
