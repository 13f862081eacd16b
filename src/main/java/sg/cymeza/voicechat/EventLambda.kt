/*
 * Receives picked image items and ignores every one of them.
 */
package sg.cymeza.voicechat

class EventLambda : Function1<PickerItem.ImageItem, Unit> {

    override fun invoke(imageItem: PickerItem.ImageItem) {
        // No-op
    }
}
