package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.profileinstaller.ProfileInstaller
import sg.dalvadex.live.room.prepare.PrepareLiveComponent

class SwitchTask(
    val type: Int,
    val target: Any?,
    val arg: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val callback = target as EncoderImpl.y
                val e = arg as MediaCodec.CodecException
                val outer = callback.`this$0`
                when (outer.n.ordinal) {
                    // States with ordinal 0, 7 and 8 ignore the codec error.
                    0, 7, 8 -> Unit

                    // Ordinals 1 to 6 forward the error with code 1 and its message.
                    1, 2, 3, 4, 5, 6 -> {
                        outer.x(
                            1,
                            e.message,
                            e
                        )
                    }

                    else -> throw IllegalStateException("Unknown state: ${outer.n}")
                }
            }
            1 -> {
                ProfileInstaller.writeProfile(arg as Context)
            }
            2 -> {
                val descriptor = target as BillingClientWrapper
                val callback = this.arg as Runnable
                val shouldSkip4 = ReflectionGuard.isShielded(
                    BillingClientWrapper::class.java
                )
                // When the class is shielded, the query is skipped and the callback is not run.
                if (shouldSkip4) return
                try {
                    // Queries a snapshot of the pending items, so later changes to that list do
                    // not affect this run.
                    val previousListeners = ArrayList(descriptor.pendingItems)
                    descriptor.queryItems(previousListeners, callback)
                } catch (throwable: Throwable) {
                    ReflectionGuard.recordCrash(
                        throwable,
                        BillingClientWrapper::class.java
                    )
                }
            }
            3 -> {
                val muteUidListener = target as MuteUidListener
                @Suppress("UNCHECKED_CAST")
                val muteUidSet = this.arg as Set<Int>
                // Every listener receives the same set instance.
                for (callback in muteUidListener.listeners) {
                    callback.onMuteUidList(muteUidSet)
                }
            }
            else -> {
                val component = target as PrepareLiveComponent
                val paramsIntent = arg as Intent
                component.startVoiceLive2(
                    paramsIntent
                )
            }

        }
    }
}
