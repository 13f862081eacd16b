package sg.cymeza.voicechat

/**
 * An image entry carries its path. AddItemData holds no data.
 */
sealed class PickerItem {
    data class ImageItemData(val path: String) : PickerItem()
    data object AddItemData : PickerItem()
}
