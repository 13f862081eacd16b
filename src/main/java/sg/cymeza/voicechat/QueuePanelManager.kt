package sg.cymeza.voicechat

import java.util.LinkedList

/** Panel manager that shows its panels in the order they came. */
abstract class QueuePanelManager : BannerPanelQueue<LinkedList<BaseBannerPanel>>()
