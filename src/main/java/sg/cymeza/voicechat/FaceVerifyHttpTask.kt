/*
 * Builds a JSON POST for a face verification service and parses its reply into a VerifyResult.
 * buildRequest downloads the avatar to a temporary cache file, reads it back, and Base64-encodes
 * it together with the first three best frames. parseResponse first reads the expected fields by
 * hand and falls back to Gson only when the body is not a valid JSON object. Subclasses supply
 * only fullUrl.
 */
package sg.cymeza.voicechat

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import sg.cymeza.voicechat.UserInfoHelper.SafeUserInfo
import android.text.TextUtils
import android.util.Base64
import sg.dalvadex.live.action.HttpException
import java.io.File
import java.io.IOException
import org.json.JSONObject

abstract class FaceVerifyHttpTask<TParams, TResult> : AbsActionImpl<TParams, TResult>() {
    /** The verify service's full URL. */
    abstract val fullUrl: String

    /**
     * Used as the target type for the Gson fallback in parseResponse.
     */
    val resultClass: Class<*> = VerifyResult::class.java

    override fun buildRequest(params: TParams): okhttp3.Request {
        val url: String = fullUrl
        // An unparsable fullUrl fails here before any download or file I/O happens.
        val httpUrl: HttpUrl = (HttpUrl.parse(url)?.newBuilder() ?: throw IllegalStateException("Unable to parse url $url into HttpUrl instance")).build()
        val requestBuilder: okhttp3.Request.Builder = okhttp3.Request.Builder().url(httpUrl)

        // params must be an AvatarFrameSet; any other type makes this unchecked cast throw
        // ClassCastException.
        val request: AvatarFrameSet = params as AvatarFrameSet

        // 构造 JSONObject，上传
        val jsonObject = JSONObject()
        // Any missing uid is sent as zero, and model_id is always 0.
        jsonObject.put("uid", SafeUserInfo.getUidOrZero())
        jsonObject.put("model_id", 0)
        val avatarUri = request.avatar
        val cacheDir: File = AppContextHolder.getContext().getCacheDir()
        // The file name is the current time in milliseconds, so each call gets its own cache file.
        val fileName: String = System.currentTimeMillis().toString()
        val outputFile = File(cacheDir, fileName)

        // 下载到临时文件后重命名
        val tmpFile = File(outputFile.absolutePath + ".tmp")
        // The finally block deletes both the temporary and the final file whether reading succeeds
        // or throws, so no avatar copy stays in the cache.
        val idImageBytes: ByteArray = try {
        HttpUtil.getDefaultClient().newCall(okhttp3.Request.Builder().url(avatarUri).build()).execute().use { response ->
            val body = response.body()
            // On a non-success response or a missing body, nothing is written, the rename below
            // fails, and the isFile check throws IOException.
            if (response.isSuccessful && body != null) {
                tmpFile.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
        }
        tmpFile.renameTo(outputFile)

        if (!outputFile.isFile) {
            throw IOException("无法下载头像文件")
        }
        FileBytesReader.readBytes(outputFile)
        } finally {
            tmpFile.delete()
            outputFile.delete()
        }
        // NO_WRAP keeps each Base64 string on one line, so it embeds as a single JSON string
        // value.
        val idImageBase64: String = Base64.encodeToString(idImageBytes, Base64.NO_WRAP)
        jsonObject.put("id_image", idImageBase64)

        val bestFrames: List<File> = request.bestFrames
        // Fewer than three frames is rejected, and with more than three, every frame is still read
        // and encoded but only indices 0 to 2 are sent.
        if (bestFrames.size < 3) {
            throw IllegalArgumentException("关键帧数量不足")
        }
        val base64Images = ArrayList<String>()
        val iterator: Iterator<File> = bestFrames.iterator()
        while (iterator.hasNext()) {
            val currentFrame = iterator.next()
            val cb = Base64.encodeToString(FileBytesReader.readBytes(currentFrame), Base64.NO_WRAP)
            base64Images.add(cb)
        }
        val userImage1 = base64Images[0]
        jsonObject.put("user_image1", userImage1)
        val userImage2 = base64Images[1]
        jsonObject.put("user_image2", userImage2)
        val userImage3 = base64Images[2]
        jsonObject.put("user_image3", userImage3)
        jsonObject.put("data_type", "base64")

        // 构造请求体
        val bodyString: String = jsonObject.toString()
        val mediaType: MediaType? = MediaType.parse("application/json; charset=utf-8")
        val requestBody: RequestBody = RequestBody.create(mediaType, bodyString)
        // The body is JSON text with the media type set to application/json in UTF-8.
        requestBuilder.method("POST", requestBody)

        return requestBuilder.build()
    }

    /**
     * An empty body throws HttpException. Missing numeric fields default to 0, and the result is
     * cast unchecked to TResult.
     */
    override fun parseResponse(params: TParams?, body: ResponseBody): TResult {
        var result: VerifyResult? = null
        val response = body.string()
        if (TextUtils.isEmpty(response)) {
            LogFacade.debug(tag, "parse: get empty content from body")
            throw HttpException("get empty content from body")
        }

        if (response.length != 0) {
            try {
                // If the text is not a valid JSON object, this constructor throws, result stays
                // null, and the Gson fallback below runs.
                val json = JSONObject(response)
                val parsed = VerifyResult()
                result = parsed

                // 单个字段解析失败时保留已创建的结果
                try {
                    parsed.setIdentifyScore(json.optDouble("identify_score", 0.0).toFloat())
                    parsed.setIdentifyThr(json.optDouble("identify_thr", 0.0).toFloat())
                    parsed.setLiveScore(json.optDouble("live_score", 0.0).toFloat())
                    parsed.setAge(json.optInt("age"))
                    parsed.setGender(json.optInt("gender"))
                    parsed.setErrCode(json.optInt("err_code"))
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }

        // 如果手动解析失败，回退到Json转化
        if (result == null) {
            var castResponse: Any? = response
            // resultClass is always VerifyResult, so this branch always runs GsonUtils.
            if (resultClass != String::class.java) {
                castResponse = GsonUtils.jsonToBean(resultClass, response)
            }
            result = castResponse as VerifyResult
        }

        return result as TResult
    }

}
