/*
 * Holds one FileUploader, built from AppContext2's context when the object is first accessed.
 */
package sg.cymeza.voicechat

object ConfigHolder : BaseViewModel() {
    @JvmField
    val contextStore: FileUploader = FileUploader(AppContext2.getContext())
}
