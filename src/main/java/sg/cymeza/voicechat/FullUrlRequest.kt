/*
 * Supplies the full URL given at construction to a FaceVerifyHttpTask.
 */
package sg.cymeza.voicechat

class FullUrlRequest(override val fullUrl: String) : FaceVerifyHttpTask<AvatarFrameSet, VerifyResult>()
