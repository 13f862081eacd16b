/*
 * Contract for handlers that decide whether they accept a push and then submit it.
 */
package sg.cymeza.voicechat

interface SubmitHandler {
    fun canSubmit(struct: PushStruct): Boolean

    fun getTag(): String

    fun submit(struct: PushStruct, builder: NotificationBuilder?)
}
