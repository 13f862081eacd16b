package sg.cymeza.voicechat

/** The kinds of room session model registration. */
object SessionModelTypes {
    /** LiveRegistry entries load per role and live type (config factories); RoomRegistry entries load for every room session. */
    enum class TypeRegistry {
        LiveRegistry, RoomRegistry;

        /** The model configs registered under this kind; null until the session config fills it. */
        @Volatile
        var registrationEntries: List<ModelConfig>? = null
    }
}
