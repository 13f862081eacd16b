/*
 * Runs a deep-link flow as a set of step objects, each cached per class and sharing this machine
 * and one LinkSession. start builds that session from the intent once and enters the prepare step.
 * notifyCreated forwards the created event to whichever step is current.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.Volatile

public class DeepLinkMachine(
    initializer: ServiceProvider2
) {
    @Volatile
    internal lateinit var current: DeepLinkState2

    @Volatile
    internal lateinit var pack: LinkSession
    /**
     * Holds at most one step per class; insertion order is kept.
     */
    private val steps = LinkedHashMap<Class<out DeepLinkState2>, DeepLinkState2>()
    internal var sessionConfig: DeepLinkStage
    internal var logConfig: DeepLinkHandler4
    internal var routeConfig: StepFactoryC
    internal var pageConfig: DeepLinkListener

    /**
     * Each provider is copied from the initializer once; the fields can be replaced later.
     */
    init {
        this.sessionConfig = initializer.sessionProvider
        this.logConfig = initializer.configProvider
        this.routeConfig = initializer.roomProvider
        this.pageConfig = initializer.userProvider
    }

    companion object {
        internal val instanceCounter = AtomicInteger()
    }

    public fun notifyCreated() {
        DeepLinkLog.log(3, "DeepLinkMachine", "notifyYYCreated: ", null)
        // Before start runs there is no current step, so the event is dropped.
        if (::current.isInitialized) {
            this.current.onCreated()
        }
    }

    public fun start(intent: Intent) {
        synchronized(this) {
            // Both fields are set only by a successful start, so later calls after the first one
            // return here.
            if (::current.isInitialized && ::pack.isInitialized) {
                DeepLinkLog.log(3, "DeepLinkMachine", "start: Machine already started, ignore", null)
                return
            }
            DeepLinkLog.log(3, "DeepLinkMachine", "start: Start machine", null)
            // A missing extra gives -1, which leads to a fresh session. A positive value restores
            // the creation time and the extras, and sets endTimeMs to the current elapsedRealtime.
            val longExtra =
                intent.getLongExtra("deep_link_pack_created_timestamp", -1)
            var linkSession: LinkSession?
            if (longExtra <= 0) {
                linkSession = LinkSession(intent)
            } else {
                val bundleExtra =
                    intent.getBundleExtra("deep_link_pack_extra")
                linkSession = LinkSession(intent)
                linkSession.createdAt = longExtra
                if (bundleExtra != null) {
                    linkSession.extras.putAll(bundleExtra)
                }
                linkSession.endTimeMs = SystemClock.elapsedRealtime()
            }
            // The pack must be set before getOrCreateStep, because each new step copies it.
            this.pack = linkSession
            this.current = getOrCreateStep(DeepLinkPrepareState::class.java)
            this.current.onStart()
        }
    }

    public fun getOrCreateStep(clz: Class<out DeepLinkState2>): DeepLinkState2 {
        val map = this.steps
        var step = map.get(clz)
        if (step == null) {
            // Only these four classes are supported; any other class throws.
            if (clz == DeepLinkPrepareState::class.java) {
                step = DeepLinkPrepareState()
            } else if (clz == DeepLinkParseState::class.java) {
                step = DeepLinkParseState()
            } else if (clz == DeepLinkHandleStep::class.java) {
                step = DeepLinkHandleStep()
            } else if (clz == DestroyedDeepLinkStep::class.java) {
                step = DestroyedDeepLinkStep()
            } else {
                throw IllegalStateException("Failed to create instance for step type $clz")
            }
            // A cached step keeps the pack it was given when it was created.
            step.machine = this
            step.pack = this.pack
            map.put(clz, step)
        }
        return step!!
    }
}
