/*
 * Renders chat text with colored spans. Gift messages get a scaled icon plus clickable gift and
 * recipient names, plain messages get one clickable highlighted keyword, and default text gets a
 * single resource color. Gift icons come from a suspending fetch and are kept in a shared bitmap
 * cache keyed by URL, so repeated gifts reuse the scaled bitmap. Every highlight and click span
 * uses the same yellow highlight color from the companion object.
 */
package sg.dalvadex.live.widget

import android.view.View
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.BitmapLruCache
import sg.cymeza.voicechat.BitmapUtils
import sg.cymeza.voicechat.DimenUtils
import sg.cymeza.voicechat.DrawableImageSpan
import sg.cymeza.voicechat.GiftClickHandler
import sg.cymeza.voicechat.GiftNicknameClickListener
import sg.cymeza.voicechat.KeywordClickableSpan
import sg.cymeza.voicechat.LinkClickableSpan
import sg.cymeza.voicechat.LogUtil
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.SpanUtils
import sg.cymeza.voicechat.fetchImageSuspend
import sg.cymeza.voicechat.lazyNone

class ImageTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This must be called from a coroutine because the icon may be downloaded. The keyword puts
     * the placeholder "####" between the gift name and the count, so the name Rose with count 3
     * gives "Rose####x3". When toName is empty, a one-argument template is used and no nickname
     * span is added.
     */
    suspend fun setGiftMsg(giftName:String,giftUrl:String?,giftCount:Int,toName: String, onNicknameClickListener: GiftNicknameClickListener? = null,onClickListener:GiftClickHandler?= null) {
        val keyword = "${giftName}####x${giftCount}"
        val text = if (toName.isEmpty()) {
            ResourceHelper.getFormattedString(R.string.aah, keyword)
        } else {
            ResourceHelper.getFormattedString(R.string.xm, keyword, toName)
        }

        AppLog.info(TAG, "setGiftMsg: giftUrl=$giftUrl, giftCount=$giftCount, toName=${toName}")
        // The whole text starts in the highlight color. A builder is used so spans can be set on
        // it in place.
        var spannableString = SpannableStringBuilder(SpanUtils.colorSpan(ImageTextView.getHighlightColor(), text))
        // Without a URL the text is shown colored but with no icon and no click spans, and the
        // condition is reported.
        if (giftUrl == null) {
            ResourceHelper.report(LogUtil.logError(TAG, "setGiftMsg: giftUrl == null!"))
            this.text = spannableString
            return
        }
        // Use the cached icon if it is still usable, otherwise fetch and scale it
        var icon: Bitmap? = bitmapCache[giftUrl]
        // A recycled bitmap can no longer be drawn, so it counts as a cache miss and is fetched
        // again.
        if (icon == null || icon.isRecycled) {
            icon = null
            val bitmap = fetchImageSuspend(giftUrl, ICON_SIZE.value, null)
            if (bitmap != null) {
                // The bitmap is scaled to an ICON_SIZE square. Only a non-null scaled result is
                // cached, so a failed fetch or scale leaves the cache unchanged and the next call
                // tries again.
                icon = BitmapUtils.scale(ICON_SIZE.value, ICON_SIZE.value, bitmap)
                if (icon != null) {
                    bitmapCache.put(giftUrl, icon)
                }
            }
        }
        // The gift click span is added only when an icon is available. Without one, the gift text
        // stays plain colored text.
        if (icon != null) {
            AppLog.info(TAG, "setGiftMsg: giftUrl=$giftUrl, find icon.isNull=false")
            val drawableImageSpan = DrawableImageSpan(
                context, icon
            )
            // The image span replaces exactly the four placeholder characters. If the placeholder
            // is not found, the span falls back to the first four characters of the text.
            var keywordIndex = spannableString.indexOf("####")
            if (keywordIndex < 0) {
                keywordIndex = 0
            }
            spannableString.setSpan(
                drawableImageSpan,
                keywordIndex,
                keywordIndex + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The click span covers the whole keyword, placeholder included, so tapping the icon,
            // the name or the count calls onClickListener.
            var keywordIndex1 = spannableString.indexOf(keyword)
            if (keywordIndex1 < 0) {
                keywordIndex1 = 0
            }
            spannableString.setSpan(
                LinkClickableSpan({ view -> onClickListener?.invoke(view) },
                    ImageTextView.getHighlightColor(),
                    ImageTextView.getHighlightColor()),
                keywordIndex1,
                keywordIndex1 + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            ResourceHelper.report(LogUtil.logError(
                TAG,
                "setGiftMsg: not fetch giftUrl!"
            ))
        }
        if (toName.isNotEmpty()) {
            // Only the first occurrence of toName in the formatted text is made clickable. If it
            // is not found, the span starts at index 0.
            var nicknameIndex = spannableString.indexOf(toName)
            if (nicknameIndex < 0) {
                nicknameIndex = 0
            }
            spannableString.setSpan(
                LinkClickableSpan(
                    { view -> onNicknameClickListener?.invoke(view) },
                    ImageTextView.getHighlightColor(),
                    ImageTextView.getHighlightColor()
                ),
                nicknameIndex,
                nicknameIndex + toName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.text = spannableString
    }

    /**
     * Colors the whole string with color, falling back to white when color is empty or cannot be
     * parsed. It then highlights the first occurrence of keyword and makes it clickable. For
     * example, ori "Join room" with keyword "room" gets both spans over indices 5 to 9.
     */
    fun setColorText(
        color: String = "",
        ori: String,
        keyword: String = "",
        onClickListener:
    ((keyword: String) -> Unit)? = null,
    ) {
        AppLog.d(TAG, "setColorText: ori=${ori}, keyword=${keyword}")
        var textColor = FALLBACK_COLOR.value
        if (color.isNotEmpty()) {
            try {
                textColor = Color.parseColor(color)
            } catch (e: Exception) {
                LogUtil.error("ColorUtil", "parseColor fail, colorString = $color", e)
            }
        }
        val spannableString = SpannableString(SpanUtils.colorSpan(textColor, ori))
        val keywordIndex = spannableString.indexOf(keyword)
        // The isNotEmpty check is needed because indexOf("") returns 0, which would otherwise
        // place a zero-length span at the start of the text.
        if (keywordIndex > -1 &&
            keyword.isNotEmpty()
        ) {
            // highlight
            spannableString.setSpan(
                ForegroundColorSpan(
                    ImageTextView.getHighlightColor(),
                ),
                keywordIndex,
                keywordIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // set click
            spannableString.setSpan(
                KeywordClickableSpan(keyword, onClickListener?.let { callback -> { _: View -> callback(keyword) } },
                    ImageTextView.getHighlightColor(), ImageTextView.getHighlightColor()),
                keywordIndex,
                keywordIndex + keyword.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        text = spannableString
    }

    fun setDefaultColorText(ori: CharSequence) {
        var color = DEFAULT_TEXT_COLOR.value
        val colorString = ""
        if (colorString.isNotEmpty()) {
            try {
                color = Color.parseColor(colorString)
            } catch (e: Exception) {
                LogUtil.error("ColorUtil", "parseColor fail, colorString = $colorString", e)
            }
        }
        // The whole text is colored with DEFAULT_TEXT_COLOR.
        text = SpanUtils.colorSpan(color, ori)
    }

    companion object {
        val TAG = ImageTextView::class.java.simpleName
        /**
         * The lazyNone values are computed on first access, so the resource color is only resolved
         * once a view needs it.
         */
        val DEFAULT_TEXT_COLOR = lazyNone { ResourceHelper.getColor(R.color.qs) }

        init {
            lazyNone { Color.WHITE }
            lazyNone { Color.GRAY }
        }

        val FALLBACK_COLOR = lazyNone { Color.WHITE }
        val HIGHLIGHT_COLOR = lazyNone { Color.YELLOW }
        /**
         * The icon edge in pixels (26dp), used both as the size passed to the fetch and as the
         * scale target.
         */
        val ICON_SIZE = lazyNone { DimenUtils.dpToPx(26) }
        /**
         * A single cache in the companion object, shared by every instance and created with a
         * capacity argument of 20, keyed by gift URL.
         */
        val bitmapCache = BitmapLruCache<String, Bitmap>(20)

        fun getHighlightColor(): Int {
            return HIGHLIGHT_COLOR.value
        }
    }
}
