/*
 * A Binder callback for package stats. It keeps the stats only on success and always releases the
 * latch, so a waiting thread wakes even after a failure.
 */
package sg.cymeza.voicechat

import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class CacheSizeObserver(
    val result: Ref.ObjectRef<PackageStats?>,
    val latch: CountDownLatch
) : IPackageStatsObserver.Stub() {

    override fun onGetStatsCompleted(pStats: PackageStats, succeeded: Boolean) {
        if (succeeded) result.element = pStats
        latch.countDown()
    }
}
