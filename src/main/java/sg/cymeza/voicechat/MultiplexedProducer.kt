package sg.cymeza.voicechat

import java.io.IOException
import com.opensource.svgaplayer.control.SvgaSourceRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one fetch on the target producer and hands its results to all requests
 * registered under the same key in the manager.
 */
class MultiplexedProducer<R, T>(
        /** The parent Multiplexer, provided for bookkeeping. */
        private val multiplexProducersManager: Multiplexer<R>,
        /** Used to identify whether this multiplex producer can be used for a fetch. */
        private val key: R,
        /** The underlying producer whose results are forwarded. */
        private val target: DataSource<T>
    ) : DataSource<T>, NamedAction {
    /** Consumer that proxies results from the delegate producer to all multiplexed consumers.  */
    private var consumer: MultiplexConsumer? = null
    private var producerContext: SvgaAnimationLoader? = null
    /** True iff the request has been cancelled or finished.  */
    private val cancelled: AtomicBoolean = AtomicBoolean(false)

    override fun getName2(): String {
        return "Multi-" + target.getName2()
    }

    @Throws(IOException::class)
    override fun close() {
        target.close()
        this.scheduleCancel()
    }

    override fun getName(): String {
        return "{id=" + this.producerContext?.materialId + ",p=" + this.target.getName2() + '}'
    }

    /**
     * Only stores the consumer and context here. The target fetch runs later in execute(), through
     * the task queued with the manager.
     */
    override fun fetch(consumer: ResultCallback14<T>, context: SvgaAnimationLoader) {
        this.consumer = MultiplexConsumer(consumer)
        this.producerContext = context
        val manager = this.multiplexProducersManager
        val executor = SvgaSourceRegistry.SourceFactory.getNetworkConfig().computeExecutor.value
        // Queues this producer under its key; the manager runs the first one queued per key.
        executor.execute {
            synchronized(manager) {
                manager.queue.add(MultiplexTask(key, this))
                manager.triggerNext(key)
            }
        }
    }

    /**
     * compareAndSet queues the finisher at most once, whichever of close and the callbacks gets
     * here first. A call before fetch only sets the flag, so no finisher is ever queued
     * afterwards.
     */
    fun scheduleCancel() {
        if (this.cancelled.compareAndSet(false, true) && this.producerContext != null) {
            val manager = this.multiplexProducersManager
            val executor = SvgaSourceRegistry.SourceFactory.getNetworkConfig().computeExecutor.value
            executor.execute(MultiplexFinisher(manager, this.key, this))
        }
    }

    override fun execute2() {
        // Requires fetch to have run first, or the !! throws.
        this.target.fetch(this.consumer!!, this.producerContext!!)
    }

    /**
     * Forwards all results from the target producer to the wrapped consumer and
     * releases this producer once the fetch has ended.
     */
    inner class MultiplexConsumer(imp: ResultCallback14<T>) :
        DelegatingCallback<T, T>(imp) {
        override fun onSuccess(value: T) {
            delegate.onSuccess(value)
            this@MultiplexedProducer.scheduleCancel()
        }

        override fun onFailure(t: Exception) {
            super.onFailure(t)
            this@MultiplexedProducer.scheduleCancel()
        }

        /**
         * Starting also schedules the finisher, so the manager entry is released when the target
         * starts, not only when it ends.
         */
        override fun onStart() {
            super.onStart()
            this@MultiplexedProducer.scheduleCancel()
        }
    }

}
