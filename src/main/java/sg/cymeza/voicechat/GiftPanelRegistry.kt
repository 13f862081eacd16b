package sg.cymeza.voicechat

import java.util.EnumMap

import sg.dalvadex.live.gift.newpanel.GiftPanelType

/**
 * Registry of gift panel configs by [GiftPanelType].
 */
object GiftPanelRegistry {
  /**
   * The map is built on first access through AppInitTask(3).
   */
  @Suppress("UNCHECKED_CAST")
  private val panelRegistry: Lazy<EnumMap<GiftPanelType, GiftPanelConfig>> =
    lazy { AppInitTask(3).invoke() as EnumMap<GiftPanelType, GiftPanelConfig> }

  /**
   * Registers [panelClass] under its gift panel type
   */
  fun register(panelClass: GiftPanelConfig) {
    val tabPanelType = panelClass.type
    YYLog.info("PanelClass", "register type=$tabPanelType, class=$panelClass")
    // Registering the same type again replaces the earlier config.
    panelRegistry.value[tabPanelType] = panelClass
  }
}
