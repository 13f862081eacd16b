/*
 * Handles entered text: non-empty text becomes the target's placeholder and the target is
 * forwarded to the uploader, while empty text reports UploadFail(12) for the target.
 */
package sg.cymeza.voicechat

internal class InputValidationCallback(
    private val target: ConfigItem,
    private val fileUploader: FileDataHandler
) : Function1<String, Unit> {

    override fun invoke(text: String) {

        val validationResult = text.isNotEmpty()

        if (validationResult) {

            // The target is cast to ChatConfig3 in the next statement, so a target of any other
            // type throws ClassCastException.
            val enhancedTarget = target

            ((enhancedTarget as ChatConfig3)).placeholder = text

            fileUploader.forward(enhancedTarget)

        } else {

            fileUploader.reportError(UploadResult2.UploadFail(12), target)

        }

    }

}
