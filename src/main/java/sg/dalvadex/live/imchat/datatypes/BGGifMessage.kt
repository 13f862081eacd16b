/*
 * Represents an animated emoji or GIF message whose optional preview animation is shown once.
 * Fields move as JSON content through genContentJson and parseContentJson, through a Parcel in a
 * fixed order, and through a copy constructor. showPreAnimation reports whether the preview should
 * play: a preview URL and a positive duration must be present and the played flag must still be 0.
 * markPlayed prefetches the result image to Fresco's disk cache on a background coroutine, waits
 * for the preview duration, sets the flag to 1 and pushes the message to MessageSdk.updateMessage,
 * after which showPreAnimation returns false.
 */
package sg.dalvadex.live.imchat.datatypes

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.text.TextUtils
import com.facebook.imagepipeline.request.ImageRequestBuilder
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.EmptyContextProvider
import sg.cymeza.voicechat.EncoderUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageSdk
import com.facebook.drawee.backends.pipeline.Fresco
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.delay

class BGGifMessage : BGMessage<BGGifMessage> {
    @SerializedName(KEY_ID)
    var gifId: String? = null

    @SerializedName(KEY_NAME)
    var gifName: String? = null

    @SerializedName(KEY_TYPE)
    var type: Int = 0

    @SerializedName(KEY_URL)
    var imageUrl: String? = null

    @SerializedName(KEY_PRE_URL)
    var preAnimationUrl: String? = null

    @SerializedName(KEY_PRE_DURATION)
    var preAnimationDuration: String? = null

    /**
     * 0 means the preview has not played; markPlayed sets it to 1, and showPreAnimation only plays
     * while it is below 1.
     */
    @SerializedName(KEY_ANIMATED)
    var prePlayed: Int = 0

    /**
     * Log tag used by showPreAnimation and markPlayed.
     */
    val tag: String = "gifMsg"

    constructor() : super(84.toByte())

    /**
     * Each string read back as null is replaced with "", so after unparcelling the string fields
     * are non-null; the read order matches writeToParcel.
     */
    internal constructor(parcel: Parcel) : super(parcel) {
        gifId = parcel.readString()
        if (gifId == null) gifId = ""
        gifName = parcel.readString()
        if (gifName == null) gifName = ""
        type = parcel.readInt()
        imageUrl = parcel.readString()
        if (imageUrl == null) imageUrl = ""
        preAnimationUrl = parcel.readString()
        if (preAnimationUrl == null) preAnimationUrl = ""
        preAnimationDuration = parcel.readString()
        if (preAnimationDuration == null) preAnimationDuration = ""
        prePlayed = parcel.readInt()
    }

    /**
     * Chains to the no-arg constructor, then copies only the seven fields declared here.
     */
    constructor(gif: BGGifMessage) : this() {
        gifName = gif.gifName
        gifId = gif.gifId
        type = gif.type
        imageUrl = gif.imageUrl
        preAnimationUrl = gif.preAnimationUrl
        preAnimationDuration = gif.preAnimationDuration
        prePlayed = gif.prePlayed
    }

    override fun genContentJson(): JSONObject {
        val contentJson = JSONObject()
        try {
            // With org.json, putting a null value removes the key, so null fields are simply
            // absent from the content.
            contentJson.put(KEY_ID, gifId)
            contentJson.put(KEY_NAME, gifName)
            // type is written as a string while prePlayed stays an int; parseContentJson reads
            // each back accordingly.
            contentJson.put(KEY_TYPE, type.toString())
            contentJson.put(KEY_URL, imageUrl)
            contentJson.put(KEY_PRE_URL, preAnimationUrl)
            contentJson.put(KEY_PRE_DURATION, preAnimationDuration)
            contentJson.put(KEY_ANIMATED, prePlayed)
        } catch (e: Exception) {
        }

        return contentJson
    }

    override fun prefix(): String {
        return "/{rmemoji:"
    }

    /**
     * 是否展示预览效果.
     * 如果没有duration字段或者duration字段不是个float数字，直接会返回false
     *
     * @return 是否能展示本消息
     */
    fun showPreAnimation(): Boolean {
        // A null or empty preview URL stops the preview before the duration is checked.
        return if (preAnimationUrl == null || preAnimationUrl!!.length == 0) {
            LogFacade.info(tag, "stop by url = " + preAnimationUrl)
            false
        } else if (preAnimationDuration == null || (preAnimationDuration!!.toFloatOrNull() ?: 0f) <= 0f) {
            LogFacade.info(tag, "stop by duration = " + preAnimationDuration)
            false
        } else {
            // With a valid URL and duration, the preview plays only while prePlayed is still 0.
            val show: Boolean = prePlayed < 1
            LogFacade.info(tag, "show = " + show + " by played = " + prePlayed)
            show
        }
    }

    fun markPlayed(context: Context) {
        // A null or unparsable duration falls back to 2 seconds; "1.5" gives 1.5 and later a delay
        // of 1500 ms.
        val duration: Float =
            if (preAnimationDuration == null) 2f else preAnimationDuration!!.toFloatOrNull() ?: 2f
        // The block runs as a coroutine on the background dispatcher, so markPlayed returns before
        // the prefetch, delay and update happen.
        with(EncoderUtils) { EmptyContextProvider.launchKeyed(DispatcherHolder.getBackgroundDispatcher()) {
            val imageUrl: String? =
                this@BGGifMessage.imageUrl

            // The prefetch is skipped when imageUrl is null or empty; the delay and update still
            // run.
            if (!TextUtils.isEmpty(imageUrl)) {
                val request: com.facebook.imagepipeline.request.ImageRequest =
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.parse(imageUrl)
                    ).build()
                // The prefetch is not awaited, so the delay counts from the request rather than
                // from the download finishing.
                Fresco.getImagePipeline().prefetchToDiskCache(request, context)
            }

            delay((duration * 1000).toLong())
            // Set before genContentText and updateMessage run, so both see the played flag as 1.
            this@BGGifMessage.prePlayed = 1

            genContentText()
            MessageSdk.updateMessage(this@BGGifMessage)
            LogFacade.info(tag, "updateMessage > ${this@BGGifMessage}")
        } }
    }

    override fun parseContentJson(json: JSONObject): Boolean {
        try {
            this.gifId = json.optString(KEY_ID, "")
            this.gifName = json.optString(KEY_NAME, "")
            // genContentJson writes type as a string such as "3", so it is read back as a string
            // and converted.
            this.type = json.optString(KEY_TYPE, "0").toInt()
            this.imageUrl = json.optString(KEY_URL, "")

            this.preAnimationUrl = json.optString(KEY_PRE_URL, "")
            // A missing duration defaults to "0", which showPreAnimation treats as no preview.
            this.preAnimationDuration = json.optString(KEY_PRE_DURATION, "0")
            // optInt reads either a JSON number or a numeric string, and gives 0 when the key is
            // absent.
            this.prePlayed = json.optInt(KEY_ANIMATED, 0)
            return true
        } catch (ignore: JSONException) {
            return false
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Same order as the parcel constructor reads: id, name, type, url, preview url, duration,
        // played flag.
        dest.writeString(gifId)
        dest.writeString(gifName)
        dest.writeInt(type)
        dest.writeString(imageUrl)
        dest.writeString(preAnimationUrl)
        dest.writeString(preAnimationDuration)
        dest.writeInt(prePlayed)
    }

    companion object {
        const val KEY_ID = "id"
        const val KEY_NAME = "name"
        const val KEY_TYPE = "type"

        /**
         * The image URL is stored under this key, not under a key named after the field.
         */
        const val KEY_URL = "result_url"

        const val KEY_PRE_URL = "pre_url"
        const val KEY_PRE_DURATION = "duration"
        const val KEY_ANIMATED = "animated"
    }
}
