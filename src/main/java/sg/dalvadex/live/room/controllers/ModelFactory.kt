/*
 * Builds and holds one session model for a given config and decides whether that model may be
 * loaded. The producer lambda is called by SessionModelManager.loadModel, which stores the result
 * in model and then feeds it to the pending listeners. canLoad is the gate that loadModel checks
 * for ConfigModelFactory when load-on-demand is on. Equality and hashing use only the concrete
 * subclass and config.clazz, so the manager's duplicate check treats two factories of the same
 * kind for the same model class as one.
 */
package sg.dalvadex.live.room.controllers

import sg.cymeza.voicechat.LiveRoomState
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ModelConfig
import sg.cymeza.voicechat.SessionModel

sealed class ModelFactory(
    val config: ModelConfig,
    val producer: () -> SessionModel?
) {
    /**
     * Stays null until loadModel stores the producer's result, and a null result leaves isLoaded
     * false; the manager's end step resets it to null for config factories.
     */
    var model: SessionModel? = null

    /**
     * Run by loadModel right after the model's onCreate; entries with once set are removed after
     * that first delivery, and the others stay for later loads.
     */
    val listeners: ArrayList<FactoryListener> = arrayListOf()

    class FactoryListener(
        val once: Boolean = false,
        val block: (SessionModel) -> Unit
    )

    class SimpleModelFactory(
        modelConfig: ModelConfig, producer: () -> SessionModel?
    ) : ModelFactory(modelConfig, producer)

    class ConfigModelFactory(
        modelConfig: ModelConfig, producer: () -> SessionModel?
    ) : ModelFactory(modelConfig, producer) {

        override fun canLoad(
            state: LiveRoomState,
            type: ModelLiveType?,
            role: ModelRole?
        ): Boolean {
            // An explicit role wins; otherwise && binds tighter than ||, so it reads (own room and
            // not theme live) or preparing, and a viewer in someone else's room still counts as
            // OWNER while the state is preparing.
            val isOwner = role ?: if (state.isMyRoom() && !state.isThemeLive() || state.isPreparing()) {
                ModelRole.OWNER
            } else {
                ModelRole.AUDIENCE
            }
            if (isOwner == ModelRole.OWNER) {
                // On the owner path the config's liveType is not checked at all.
                val b = config.role == ModelRole.ALL || config.role == ModelRole.OWNER
                LogFacade.debug("LoadModuleOnDemand_ModelFactory", "${config.clazz.simpleName} ${if (b) "check pass in owner session" else "check fail in owner session"}")
                return b
            } else {
                // An explicit type wins; otherwise a multi live gives MULTI and anything else
                // gives NORMAL.
                val sessionLiveType = type ?: (if (state.isMultiLive()) {
                    ModelLiveType.MULTI
                } else {
                    ModelLiveType.NORMAL
                })
                val roleOk = config.role == ModelRole.ALL
                        || config.role == ModelRole.AUDIENCE
                // Example: config.liveType MULTI in a NORMAL audience session gives typeOk false,
                // so the model is refused even when its role is ALL.
                val typeOk = config.liveType == ModelLiveType.ALL
                        || config.liveType == sessionLiveType
                if (roleOk && typeOk) {
                    LogFacade.debug("LoadModuleOnDemand_ModelFactory", "${config.clazz.simpleName} check pass in audience session")
                    return true
                } else {
                    LogFacade.debug("LoadModuleOnDemand_ModelFactory", "${config.clazz.simpleName} check fail in audience session, sessionLiveType:$sessionLiveType, modelRole:${config.role}, modelLiveType:${config.liveType}")
                    return false
                }
            }
        }
    }

    fun isLoaded() = model != null

    open fun canLoad(
        state: LiveRoomState,
        type: ModelLiveType?,
        role: ModelRole?
    ): Boolean {
        // The base rule accepts every state; only ConfigModelFactory narrows it.
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes keeps a SimpleModelFactory and a ConfigModelFactory for the
        // same clazz unequal.
        if (javaClass != other?.javaClass) {
            return false
        }
        return if (this.config.clazz == ((other as ModelFactory).config).clazz) {
            true
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Built from clazz alone, so factories that are equal always share a hash code.
        return this.config.clazz.hashCode()
    }
}
