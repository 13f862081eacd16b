/*
 * A function reference that builds a new semaphore segment from an id and the previous segment;
 * the shared companion instance lets callers pass it without allocating.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments describe the referenced createSegment member: arity 2, the owner class, the name
 * and the JVM signature.
 */
internal class SemaphoreSegmentCreator : FunctionReferenceImpl(
    2,
    SemaphoreSupport::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Long, SemaphoreSlotSegment?, SemaphoreSlotSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSlotSegment?): SemaphoreSlotSegment {
        return SemaphoreSlotSegment(
            p1,
            p2,
            0
        )
    }

    companion object {
        @JvmField
        val instance = SemaphoreSegmentCreator()
    }
}
