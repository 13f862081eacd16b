/*
 * Picks one of the processor's best frames at random, converts its raw file bytes to JPEG and then
 * to a Bitmap, and shows it in the dialog.
 */
package sg.cymeza.voicechat

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import java.io.ByteArrayOutputStream
import java.io.File
import sg.dalvadex.live.process.ProcessUserInfoView

class RandomFrameDecoder(private val processor: ProcessUserInfoView) : Runnable {
    override fun run() {
        val frames = processor.processor.bestFrames
        // random() throws on an empty range, so bestFrames must hold at least one frame.
        val randomFrame = frames[frames.indices.random()]
        val yuvBytes = ImageFileUtils.reorderChromaPlanes(
            randomFrame.width,
            randomFrame.height,
            File(randomFrame.framePath).readBytes()
        )
        val stream = ByteArrayOutputStream()
        // The reordered bytes are read as NV21, and the whole frame is compressed at quality 60
        // and then decoded back into a Bitmap.
        YuvImage(
            yuvBytes,
            ImageFormat.NV21,
            randomFrame.width,
            randomFrame.height,
            null
        ).compressToJpeg(
            Rect(0, 0, randomFrame.width, randomFrame.height),
            60,
            stream
        )
        val bytes = stream.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The frame is shown beside the user avatar in the dialog.
        MainHandlers.runOnMainThread { processor.dialogHelper.partnerAvatar.setImageBitmap(bitmap) }
    }
}
