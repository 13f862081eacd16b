/*
 * invoke passes the pair's id and position, cls, the array stored under that id in intoList (null
 * when absent) and a fixed -1 to buildHeapObject, returning its result.
 */
package sg.cymeza.voicechat

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Maps an (id, position) pair through HprofHeapComponentsReader.buildHeapObject
class TimeStampPairMapper(
    val hprof: HprofHeapComponentsReader,
    val cls: ImRepository,
    val intoList: Map<Long, LongArray>
) : Lambda<Any?>(1), Function1<Pair<Long, Int>, Any?> {
    override fun invoke(pair: Pair<Long, Int>): Any? {
        return hprof.buildHeapObject(cls, pair.first, pair.second, intoList[pair.first], -1)
    }
}
