package sg.cymeza.voicechat

/**
 * Produces the session model a ModelConfig names, by its no-argument constructor; kind 1 serves
 * startup configs, kind 2 deferred ones. A model that cannot be built is logged and yields null.
 */
class ModelConfigObserver(val config: ModelConfig, val kind: Int) : () -> SessionModel? {
    override fun invoke(): SessionModel? {
        return try {
            config.clazz.getDeclaredConstructor().newInstance()
        } catch (e: Exception) {
            LogFacade.error("DynamicModuleSupport", "create model failed, kind=$kind, $config", e)
            null
        }
    }
}

typealias ModelConfigListener = ModelConfigObserver
