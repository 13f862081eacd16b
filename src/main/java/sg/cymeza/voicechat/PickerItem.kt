package sg.cymeza.voicechat

/**
 * An image entry carries its path. AddItem holds no data.
 */
sealed class PickerItem {
    data class ImageItem(val path: String) : PickerItem()
    data object AddItem : PickerItem()
}
