package sg.cymeza.voicechat

import android.net.Uri

abstract class ResourceNode {
    abstract val name: String
    abstract val uri: Uri
    abstract val isFolder: Boolean
    abstract val children: Array<ResourceNode>

    /**
     * Creates a folder named fileName here; null when it cannot be created.
     */
    abstract fun getChildByName(fileName: String): SafDocumentFile?

    /** Creates a file named path here; null when it cannot be created. */
    abstract fun getChildByPath(path: String): SafDocumentFile?
}
