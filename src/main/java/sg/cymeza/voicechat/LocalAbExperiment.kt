package sg.cymeza.voicechat

/** A local A/B experiment: users are split over its groups by percentage, summing to 100. */
interface LocalAbExperiment {
    fun name(): String

    fun key(): String

    fun groups(): List<Group>

    interface Group {
        fun percentage(): Int
    }
}
