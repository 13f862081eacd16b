package sg.cymeza.voicechat

import androidx.lifecycle.ViewModel

/**
 * The chat screen's activity-scoped view model, created by the timeline fragment and its input
 * area so both share one instance for the screen's life. (The push registration its name refers
 * to is not in the tree.)
 */
class RegPushViewModel : ViewModel()
