package sg.cymeza.voicechat

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/** Holds the process's WorkManager; checkAndInit does the start-up housekeeping once per process. */
class WorkManagerHolder private constructor(val workManager: WorkManager) {
    private val checked = AtomicBoolean(false)

    /** Drops the records of finished work left from earlier runs, once per process. */
    fun checkAndInit() {
        if (checked.compareAndSet(false, true)) {
            workManager.pruneWork()
        }
    }

    private val enqueuedNames = CopyOnWriteArraySet<String>()

    fun enqueueUniqueWork(name: String, policy: ExistingWorkPolicy, request: OneTimeWorkRequest): Operation {
        enqueuedNames.add(name)
        return workManager.enqueueUniqueWork(name, policy, request)
    }

    /** Cancels the unique work enqueued through this holder. */
    fun release() {
        for (name in enqueuedNames) {
            workManager.cancelUniqueWork(name)
        }
        enqueuedNames.clear()
    }

    companion object {
        @Volatile
        private var instance: WorkManagerHolder? = null

        /** Throws IllegalStateException while WorkManager is not initialised. */
        @JvmStatic
        fun getInstance(context: Context): WorkManagerHolder {
            instance?.let { return it }
            synchronized(this) {
                return instance ?: WorkManagerHolder(WorkManager.getInstance(context)).also { instance = it }
            }
        }

        /** A holder of its own, whose work [release] cancels; throws IllegalStateException while WorkManager is not initialised. */
        @JvmStatic
        fun create(context: Context): WorkManagerHolder = WorkManagerHolder(WorkManager.getInstance(context))

        /** Null while WorkManager is not initialised. */
        @JvmStatic
        fun getInstance(): WorkManagerHolder? = try {
            getInstance(AppContextHolder.getContext())
        } catch (e: IllegalStateException) {
            null
        }
    }
}
