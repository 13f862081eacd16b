/*
 * Downscales, rotates and JPEG-compresses each listed image into outputDir on whatever thread runs
 * it, then hands the result list to onComplete. outputPaths gets exactly one entry per input, in
 * input order. Each entry is the saved file's path, or the input path itself when that path is
 * empty, cannot be decoded or cannot be saved. Entries are appended, so a list that is not empty
 * at the start shifts the positions.
 */
package sg.cymeza.voicechat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import java.io.ByteArrayOutputStream
import java.io.File

/**
 * 等比例压缩图片文件
 */
class ImageCompressTask : Runnable {

    private val imagePaths: ArrayList<String>
    private val outputPaths: ArrayList<String>
    private val nameMapper: ((Int, String?) -> String?)?
    private val outputDir: File?
    private val onComplete: ErrorConsumer<ArrayList<String>>?
    private val sampleScale = 1

    constructor(
        imagePaths: ArrayList<String>,
        outputPaths: ArrayList<String>,
        nameMapper: ((Int, String?) -> String?)?,
        outputDir: File?,
        onComplete: ErrorConsumer<ArrayList<String>>?
    ) {
        this.imagePaths = imagePaths
        this.outputPaths = outputPaths
        this.nameMapper = nameMapper
        this.outputDir = outputDir
        this.onComplete = onComplete

    }

    override fun run() {

        for (index in 0 until imagePaths.size) {
            val path = imagePaths[index]
            if (TextUtils.isEmpty(path)) {
                outputPaths.add(path)
                continue
            }

            val fileName = if (TextUtils.isEmpty(path)) {
                ""
            } else {
                val separatorIndex = path.lastIndexOf(File.separator)
                if (separatorIndex == -1) {
                    path
                } else {
                    path.substring(separatorIndex + 1)
                }
            }

            val nameMapper = nameMapper
            // nameMapper gets the index and the base name, and a null answer keeps the base name.
            val targetFileName = if (nameMapper != null) {
                nameMapper(index, fileName) ?: fileName
            } else {
                fileName
            }

            val savedImageFile = File(outputDir, targetFileName)
            val screenWidth = ResourceUtils.getDisplayMetrics().widthPixels
            val screenHeight = ResourceUtils.getDisplayMetrics().heightPixels
            // The sampleScale field is 1, so this takes ImageCompressor.compressScale.
            val sampleScale = if (this.sampleScale == 1) ImageCompressor.compressScale else 1

            // Each side is capped at 1080 by 1920 before scaling, so a 720 by 1280 screen with
            // scale 2 gives 1440 by 2560.
            val targetWidth = (if (1080 > screenWidth) screenWidth else 1080) * sampleScale
            val targetHeight = (if (1920 > screenHeight) screenHeight else 1920) * sampleScale

            val decodedBitmap = ImageCompressor.decodeSampledBitmap(targetWidth, targetHeight, path)
            if (decodedBitmap != null) {
                // Rotates by the EXIF angle about the bitmap's centre.
                var bitmap: Bitmap? = BitmapUtils3.rotateBitmap(decodedBitmap, BitmapUtils3.getExifRotation(path), decodedBitmap.width / 2.0f, decodedBitmap.height / 2.0f);
                // The byte limit grows with the scale: scale 2 allows 2048000 JPEG bytes.
                val compressMaxSize = sampleScale * 1024000L

                var sizeBefore = bitmap?.getByteCount() ?: -1
                if (!BitmapUtils3.isEmpty(bitmap) && compressMaxSize > 0) {
                    val stream = ByteArrayOutputStream()
                    bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    var quality = 100
                    // Each pass re-encodes at the current quality and then lowers it by 10. The
                    // loop stops once the bytes fit or quality reaches 0. If the 80 encoding is
                    // the first to fit, quality ends at 70, and that value is reported.
                    while (stream.toByteArray().size > compressMaxSize && quality > 0) {
                        stream.reset()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                        quality -= 10
                    }
                    val compressedBytes = stream.toByteArray()
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    // The original bitmap is recycled and replaced by one decoded from the final
                    // JPEG bytes, and that bitmap's pixel byte count is reported as size_after.
                    bitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.size)
                    val sizeAfter = bitmap?.getByteCount() ?: -1
                    val params = mapOf(
                        Pair("quality", quality.toString()),
                        Pair("size_before", sizeBefore.toString()),
                        Pair("size_after", sizeAfter.toString())
                    )

                    Reporter.report("image_compress_scale", "1", params)
                }else{


                    // Reports -1 as quality when the bitmap is empty and -2 when the limit is not
                    // positive, with both sizes left unchanged.
                    val params = mapOf(
                        Pair("quality", (if (BitmapUtils3.isEmpty(bitmap)) -1 else -2).toString()),
                        Pair("size_before", sizeBefore.toString()),
                        Pair("size_after", sizeBefore.toString())
                    )

                    Reporter.report("image_compress_scale","1",params)
                }

                val compressColor = BitmapUtils3.saveBitmap(bitmap, savedImageFile, Bitmap.CompressFormat.JPEG)

                outputPaths.add(if (compressColor) savedImageFile.absolutePath else path)
            } else {
                outputPaths.add(path)
            }
        }

        onComplete?.accept(outputPaths)

    }
}
