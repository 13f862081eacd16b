package sg.cymeza.voicechat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * Combines three flows and emits the result of [transform] applied to their latest values.
 *
 * @param flows the flows to be combined; the first three are passed to [transform].
 * @param transform the transform function applied to the latest values of the flows.
 */
class FlowCombiner(
    private val flows: Array<Flow<Any?>>,
    private val transform: suspend (Any?, Any?, Any?) -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Emits only once every flow has emitted. Values 0 to 2 go to transform, so fewer than
        // three flows throws on indexing.
        combineTransform<Any?, Any?>(*flows) { values ->
            emit(transform(values[0], values[1], values[2]))
        }.collect(collector)
    }
}
