/*
 * Supplies a value picked by kind. Kind 0 gives a fixed asset URL string, and any other kind gives
 * a NoticeEvent holding the p0 string.
 */
package sg.cymeza.voicechat

class ValueSupplier3(
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> "https://cdn.example/live/4ha/0V94Z9.svga"
            else -> {
                // NewResourceUtils is tried first and ResourceUtils is used if it throws.
                val text: String = try {
                    NewResourceUtils.getString(R.string.p0)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.p0)
                }
                UiEvent.NoticeEvent(text)
            }
        }
    }
}
