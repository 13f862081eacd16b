/*
 * Runs one photo upload by passing the stored album item, uid and tag to the view model's album
 * editor.
 */
package sg.cymeza.voicechat

class SaveCoroutine(
    private val repository: ProfileEditViewModel,
    private val request: AlbumItem,
    private val uid: Int,
    private val tag:String
) {
    suspend fun invokeSuspend() {
        repository.albumEditor.uploadPhoto(request, uid, tag)
    }
}
