/*
 * Decodes an image at a reduced sample size, rotates it by its EXIF angle and writes it as PNG,
 * JPEG or WebP. compressImage reads width, height, mimeType and quality from a JSON config and
 * calls decodeSampledBitmap. It records each step into the log object. newTempFile supplies fresh
 * files under the temp_js_up folder.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import sg.cymeza.voicechat.common.FileUtils
import sg.dalvadex.live.abconfig.RotyLiveSettings
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * 图片压缩器，缩放与输出格式转换执行器。
 */
object ImageCompressor {
    @JvmField
    val compressScale: Int = RotyLiveSettings.imageCompressScale()

    /**
     * 在应用目录下新建一个临时文件。
     */
    @JvmStatic
    fun newTempFile(): File {
        // The file name comes from the current time in milliseconds, and the result of
        // recreateFile is not checked.
        val filePath =
            (AppContext.getContext().filesDir.absolutePath + File.separator + "temp_js_up" + File.separator + "temp_" + System.currentTimeMillis())
        val file = File(filePath)
        FileUtils.recreateFile(file)
        return file
    }

    /**
     * 按目标尺寸计算采样率并解码图片。
     *
     * @param width 指定的宽度
     * @param height 指定的高度
     * @param path 图片文件路径
     * @return 解码采样后的图片
     */
    @JvmStatic
    fun decodeSampledBitmap(width: Int, height: Int, path: String?): Bitmap? {
        val config = BitmapFactory.Options()
        // The first pass reads only the dimensions. outWidth and outHeight come back negative if
        // the file cannot be decoded.
        config.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, config)
        val rawHeight = config.outHeight
        val rawWidth = config.outWidth
        val sampleRatio: Int
        var inSampleSize = 1

        // Sampling stays at 1 when the size is unknown, when no target is given, or when the image
        // already fits, for example 800x600 into 1000x1000.
        if ((rawHeight < 0).or(rawWidth < 0) || (width <= 0 && height <= 0) || (rawWidth <= width && rawHeight <= height)) {
            inSampleSize = 1
        } else {
            val widthRatio = RatioUtils.roundUp((rawWidth.toFloat() / width.toFloat())).let {
                if (it < 1) 1 else it
            }
            val heightRatio = RatioUtils.roundUp(rawHeight.toFloat() / height.toFloat()).let {
                if (it < 1) 1 else it
            }
            // For example, 4000x3000 into 1000x1000 gives a width ratio of 4 and a height ratio of
            // 3, so sampleRatio is 4 and compareRatio is 3. Then 4000/4 times 3000/4 is 750000,
            // which is within 1000000, so 4 is used.
            sampleRatio = if (heightRatio >= widthRatio) heightRatio else widthRatio
            val compareRatio = if (heightRatio <= widthRatio) heightRatio else widthRatio
            val subsamplingRatio = sampleRatio.toFloat()

            // 用较大的比例采样后仍不超过目标面积时取较大比例，否则取较小比例
            inSampleSize = if (rawWidth.toFloat() / subsamplingRatio * rawHeight.toFloat() / subsamplingRatio <= (width * height).toFloat()) {
                sampleRatio
            } else {
                compareRatio
            }
        }
        config.inSampleSize = inSampleSize
        config.inJustDecodeBounds = false
        // The second pass decodes pixels at that sample size. It returns null when decoding fails,
        // and compressImage treats null as failure.
        return BitmapFactory.decodeFile(path, config)
    }

    /**
     * 按配置缩放、按 EXIF 旋转并以指定格式和质量写入输出文件。
     *
     * @param source 源图片文件
     * @param output 输出文件
     * @param compressJO 压缩配置
     * @param log 记录过程信息的日志对象
     * @return 是否写出了输出文件
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun compressImage(source: File, output: File, compressJO: JSONObject, log: JSONObject): Boolean {
        val width = compressJO.optInt("width")
        val height = compressJO.optInt("height")
        val mimeType = compressJO.optString("mimeType")
        var rawQuality = compressJO.optInt("quality")
        // Quality is clamped to 1..100: a missing quality reads as 0 and becomes 1, and 150
        // becomes 100.
        rawQuality = if (rawQuality < 1) 1 else if (rawQuality > 100) 100 else rawQuality

        // A config without width and height reads both as 0, so the image decodes at full size.
        var originalBitmap: Bitmap? = decodeSampledBitmap(width, height, source.absolutePath)
        return if (originalBitmap != null) {
            // The logged size is the sampled size, taken before rotation.
            EncoderUtils.putObjectSafely(
                log,
                "compress_bitmap",
                MessageBuilder3.format( "bitmap=", originalBitmap.width, "x", originalBitmap.height)
            )
            if (BitmapUtils3.isEmpty(originalBitmap)) {
                EncoderUtils.putObjectSafely(log, "compress_error", "isEmptyBitmap")
                false
            } else {
                val exifDegrees = BitmapUtils3.getExifRotation(source.absolutePath)
                val centerX = originalBitmap.width.toFloat() / 2.0f
                val centerY = originalBitmap.height.toFloat() / 2.0f
                val rotatedBitmap: Bitmap = BitmapUtils3.rotateBitmap(
                    originalBitmap,
                    exifDegrees,
                    centerX,
                    centerY
                )

                // Only png, and webp from API 30 on, pick other formats. Anything else is JPEG,
                // including webp on older devices.
                var compressFormat = if (StringUtils.equalsIgnoreCase(mimeType, "png")) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StringUtils.equalsIgnoreCase(mimeType, "webp")) {
                    compressFormat = Bitmap.CompressFormat.WEBP_LOSSY
                }

                EncoderUtils.putObjectSafely(log, "compress_format", compressFormat)

                // If the output file cannot be recreated, the method returns false without
                // writing.
                if (FileUtils.recreateFile(output)) {
                    try {
                        FileOutputStream(output).use { stream ->
                            rotatedBitmap.compress(compressFormat, rawQuality, stream)
                            true
                        }
                    } finally {
                        // This runs even when compress throws, so the rotated bitmap is released
                        // on every write attempt.
                        if (!rotatedBitmap.isRecycled) {
                            rotatedBitmap.recycle()
                        }
                    }
                } else {
                    false
                }
            }
        } else {
            false
        }
    }
}
