/*
 * Collects state-machine edges as Config records. transition() makes a from/to pair with no event;
 * add and addEvents copy that pair with one event per record into the transitions list. Nothing is
 * checked or removed along the way, so records stay in insertion order and repeats are kept.
 * StateMachine.addTransitions reads the list afterwards.
 */
package sg.dalvadex.live.room.utils

class StateTransitionBuilder {
    /**
     * Exposed as a mutable list, so callers can read the records and also append to them directly.
     */
    val transitions: ArrayList<Config> = ArrayList<StateTransitionBuilder.Config>()

    fun addEvents(
        it: Config,
        events: List<Enum<*>>
    ) {
        // An empty event list adds nothing. Otherwise the records are appended in the list's
        // order.
        var i: Iterator<Enum<*>> = events.iterator()
        while (i.hasNext()) {
            val event: Enum<*> = i.next()
            val list: MutableList<Config> = this.transitions
            list.add(element = Config(from = it.from, to = it.to, event = event))
        }
    }

    fun add(
        it: Config,
        event: Enum<*>
    ) {
        // Any event already on the given Config is ignored; only its from and to are copied.
        this.transitions.add(element = Config(from = it.from, to = it.to, event = event))
    }

    class Config(
        val from: StateMachine.State2,
        val to: StateMachine.State2,
        val event: Enum<*>?
    ) {
        /**
         * Two Configs are equal when from, to and event are all equal by equals(), with two null
         * events counting as equal.
         */
        override fun equals(
            other: Any?
        ): Boolean {
            var result: Boolean = false
            if (this === other) {
                return true
            }

            if (other !is Config) {
            } else {
                if (this.from != other.from) {
                } else {
                    if (this.to != other.to) {
                    } else {
                        if (this.event != other.event) {
                        } else {
                            result = true
                        }
                    }
                }
            }

            return result
        }

        /**
         * Folds the hashes as (to + from * 31) * 31 + event, using 0 for a null event, so it
         * agrees with equals. For example, a from hash of 1, a to hash of 2 and a null event give
         * (2 + 31) * 31 = 1023.
         */
        override fun hashCode(): Int {
            val event: Enum<*>? = this.event
            val eventHash: Int = if (event == null) {
                0
            } else {
                event.hashCode()
            }

            return (this.to.hashCode() + this.from.hashCode() * 31) * 31 + eventHash
        }

        override fun toString(): String {
            return "Config(from=${this.from}, to=${this.to}, event=${this.event})"
        }
    }

    companion object {
        fun transition(
            from: StateMachine.State2,
            to: StateMachine.State2
        ): Config {
            // The missing event means this record alone never becomes an edge; it must go through
            // add or addEvents.
            return Config(from = from, to = to, event = null)
        }
    }
}
