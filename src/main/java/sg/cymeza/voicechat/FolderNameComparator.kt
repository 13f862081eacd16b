/*
 * Orders image folders by folderName with String.compareTo, which compares UTF-16 code units, so
 * it is case-sensitive.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.filesync.model.ImageFolderDTO

class FolderNameComparator : Function2<ImageFolderDTO, ImageFolderDTO, Int> {
    override fun invoke(
        p1: ImageFolderDTO,
        p2: ImageFolderDTO
    ): Int {
        return p1.folderName.compareTo(p2.folderName)
    }
}
