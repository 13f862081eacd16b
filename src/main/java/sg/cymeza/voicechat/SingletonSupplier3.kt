/*
 * Builds a value chosen by kind: the signed-in uid as text, a new HandlerHolder2, a thread pool,
 * or the device's total memory as text. The memory value is read from settings and computed only
 * when missing.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SingletonSupplier3(val kind : Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            2 -> {
                return UserInfoHelper.SafeUserInfo.getUidOrZero().toString()
            }
            
            1 -> {
                return HandlerHolder2()
            }

            0 -> {
                // lazyFirst picks the pool: 1 passes 10 and 2 passes 5 to newThreadPool, 3 makes
                // five fixed named threads, and anything else makes five with the default factory.
                // Each call builds a new pool.
                return when (LazyHolders.lazyFirst.value as Int) {
                    1 -> {
                        SdkLogAdapter.newThreadPool(10, 1, TimeUnit.MINUTES, ThreadFactoryNamed("NervFetcher", 3))
                    }

                    2 -> {
                        SdkLogAdapter.newThreadPool(5, 1, TimeUnit.MINUTES, ThreadFactoryNamed("NervFetcher", 3))
                    }

                    3 -> {
                        Executors.newFixedThreadPool(5, ThreadFactoryNamed("NervFetcher", 3))
                    }

                    else -> {
                        Executors.newFixedThreadPool(5)
                    }
                }
            }
            
            else -> {
                var value = SettingsStore.ramTotalMemory
                // An empty stored value means not yet measured; the measured value is saved so
                // later calls reuse it.
                if (value.isEmpty()) {
                    value = DeviceCpuInfo.getTotalMemoryMb().toString()
                    SettingsStore.ramTotalMemory = value
                }
                return value
            }
        }
    }
}
