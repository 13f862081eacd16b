package sg.cymeza.voicechat

/** The display features (folds, hinges) of a window layout, as the foldable tracking sees them. */
data class WindowLayoutInfoData(val displayFeatures: List<Any>)
