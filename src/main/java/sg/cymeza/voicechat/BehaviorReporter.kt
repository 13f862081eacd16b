/*
 * Runs a Behavior's own processing on a map, then runs each MapConsumer registered under that
 * behavior's name, in registration order, on the same map. Registrations live in one process-wide
 * map keyed by name, so behaviors with the same name share processors.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap
import sg.dalvadex.live.base.report.measurement.Behavior

object BehaviorReporter {

    @JvmField
    val processorsByName = LinkedHashMap<String, MutableList<MapConsumer>>()

    @JvmStatic
    fun report(
        behavior: Behavior,
        extraData: MutableMap<String, String>
    ) {
        behavior.process(extraData)
        processorsByName[behavior.name]?.forEach {
            it.process(extraData)
        }
    }

    @JvmStatic
    fun registerProcessor(behavior: Behavior, processor: MapConsumer) {
        // Nothing is deduplicated, so registering the same processor twice makes report run it
        // twice.
        val processors = processorsByName[behavior.name] ?: mutableListOf()
        processors.add(processor)
        processorsByName[behavior.name] = processors
    }
}
