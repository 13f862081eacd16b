/*
 * A task whose id picks its action. Id 0 calls several system services through StatRecoveryTask,
 * and on failure it records the message, drops that service's cached entry and retries once. Id 1
 * returns an ObjectCacheBean built from StorageUtils.getDuration. Id 2 returns a new
 * MutableObservableData. Any other id returns whether tertiaryProvider's value is above 0, and
 * throws if that value is null.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.text.TextUtils

internal class ServiceWarmupTask(private val taskId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (taskId) {
            // 0: 调用各系统服务，失败时移除缓存的Binder后重试一次
            0 -> {
                val serviceNames = listOf(
                    Context.POWER_SERVICE,
                    Context.CONNECTIVITY_SERVICE,
                    Context.ACTIVITY_SERVICE,
                    Context.JOB_SCHEDULER_SERVICE,
                    Context.SENSOR_SERVICE
                )
                for (name in serviceNames) {
                    if (!TextUtils.isEmpty(name)) {
                        val task = StatRecoveryTask(name, 0)
                        try {
                            task.run()
                        } catch (e: Exception) {
                            // The first failure is stored under "serviceInvoke" and the retry's
                            // failure under "serviceInvokeRetry". A later service's failure
                            // replaces the message stored for an earlier one.
                            ConstantsMap2.cache.put("serviceInvoke", e.message.orEmpty())
                            // If the service cache has no value, nothing is removed, but the retry
                            // still runs.
                            ReflectionCache2.serviceCache.value?.remove(name)
                            try {
                                task.run()
                            } catch (e: Exception) {
                                ConstantsMap2.cache.put("serviceInvokeRetry", e.message.orEmpty())
                            }
                        }
                    }
                }
                // Returns Unit rather than null to mark the warm-up as done.
                return Unit
            }

            1 -> return ObjectCacheBean<Any?>(StorageUtils.getDuration())

            2 -> return MutableObservableData<Any?>()

            else -> return (ProviderRegistry.tertiaryProvider.value!!) > 0

        }
    }
}
