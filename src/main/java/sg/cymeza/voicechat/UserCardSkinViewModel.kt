package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/** Downloads a user card skin's two mp4 files; skinReady then holds (small mp4, big mp4). */
class UserCardSkinViewModel : ViewModel() {
    @JvmField
    val skinReady = MutableLiveData<Pair<File, File>>()

    fun downloadSkin(mp4File: File, bigMp4File: File, mp4Url: String, bigMp4Url: String) {
        mp4File.parentFile?.mkdirs()
        bigMp4File.parentFile?.mkdirs()
        val pending = AtomicInteger(0)
        val tasks = ArrayList<TransferTask>()
        val listener = object : DownloadListener2 {
            override fun onSuccess(file: File) {
                if (pending.decrementAndGet() == 0 && mp4File.exists() && bigMp4File.exists()) {
                    skinReady.postValue(Pair(mp4File, bigMp4File))
                }
            }

            override fun onProgress(progress: Int): Boolean = true

            override fun onError(errorCode: Int, message: String) {
                LogFacade.error("UserCardSkinViewModel", "skin download failed: $errorCode $message")
            }
        }
        if (!mp4File.exists() && mp4Url.isNotEmpty()) {
            tasks.add(TransferTask(mp4Url, mp4File.absolutePath, listener))
        }
        if (!bigMp4File.exists() && bigMp4Url.isNotEmpty()) {
            tasks.add(TransferTask(bigMp4Url, bigMp4File.absolutePath, listener))
        }
        pending.set(tasks.size)
        if (tasks.isNotEmpty()) {
            DownloadManagerImpl.getInstance().addTasks(*tasks.toTypedArray())
        }
    }
}
