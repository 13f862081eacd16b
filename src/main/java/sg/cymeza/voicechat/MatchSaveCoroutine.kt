/*
 * Uploads the album item through uploadPhoto, passing its own path and type.
 */
package sg.cymeza.voicechat

suspend fun PhotoUploader.saveMatch(request: AlbumItem, type: Int) {
    val path = request.path
    uploadPhoto(request, type, path)
}
