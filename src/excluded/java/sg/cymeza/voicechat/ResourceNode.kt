package sg.cymeza.voicechat

import android.net.Uri

abstract class ResourceNode {
    abstract val name: String
    abstract val uri: Uri
    abstract val isFolder: Boolean
    abstract val children: Array<ResourceNode>

    /**
     * getChildByName may return null; getChildByPath is declared non-null.
     */
    abstract fun getChildByName(fileName: String): SafDocumentFile?

    abstract fun getChildByPath(path: String): SafDocumentFile
}
