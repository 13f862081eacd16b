/*
 * Backs a ResourceNode with a Storage Access Framework document Uri. Every query goes through the
 * context's ContentResolver, and each property access repeats it instead of caching. canWrite
 * combines the caller's Uri permission with the provider's mime type and flags. children lists the
 * tree's child documents as new SafDocumentFile instances. The two getChild methods create a new
 * file or directory under this Uri.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.text.TextUtils

class SafDocumentFile(private val context: Context, override val uri: Uri) : ResourceNode() {

    fun canWrite(): Boolean {
        // Without a granted write Uri permission, the result is false before any provider query is
        // made.
        if (context.checkCallingOrSelfUriPermission(
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        // The mime type is null when it cannot be read, and then only the directory check below
        // can still succeed.
        var mimeType = DocumentFileUtils.queryString(
            context, uri,
            DocumentsContract.Document.COLUMN_MIME_TYPE
        )
        var flags = 0L
        var c: Cursor? = null
        try {
            // A null cursor makes c!! throw. The catch logs it, and flags stay 0, so the result
            // can then only be false.
            c = context.contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_FLAGS), null, null, null)
            if (c!!.moveToFirst() && !c.isNull(0)) {
                flags = c.getLong(0)
            }
        } catch (e: Exception) {
            LogFacade.warn("DocumentFile", "Failed query: $e")
        } finally {
            DocumentFileUtils.closeQuietly(c)
        }
        // Writable when a typed document supports delete, a directory supports create, or a typed
        // document supports write. For example, a directory with only FLAG_DIR_SUPPORTS_CREATE
        // gives true, and a file with no flags gives false.
        return !TextUtils.isEmpty(mimeType) && (flags and DocumentsContract.Document.FLAG_SUPPORTS_DELETE.toLong()) != 0L ||
                DocumentsContract.Document.MIME_TYPE_DIR == mimeType &&
                (flags and DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE.toLong()) != 0L ||
                !TextUtils.isEmpty(mimeType) &&
                (flags and DocumentsContract.Document.FLAG_SUPPORTS_WRITE.toLong()) != 0L
    }

    override val children: Array<ResourceNode>
        get() {
        val resolver = context.contentResolver
        // Builds the children Uri from this document's id, so uri must come from a document tree.
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri))
        val results = ArrayList<Uri>()
        var c: Cursor? = null
        try {
            c = resolver.query(childrenUri, arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID), null, null, null)
            // A failure partway through keeps the children already collected, and the failure is
            // logged below.
            while (c!!.moveToNext()) {
                val documentId = c.getString(0)
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
                results.add(documentUri)
            }
        } catch (e: Exception) {
            LogFacade.warn("DocumentFile", "Failed query: $e")
        } finally {
            try {
                c?.close()
            } catch (ignored: Exception) {
            }
        }

        val uris = results.toTypedArray<Uri>()
        // Each child shares this node's context.
        return Array(uris.size) { SafDocumentFile(context, uris[it]) }

    }

    /** The display name; a document whose name cannot be read gives "". */
    override val name: String
        get() = DocumentFileUtils.queryString(context, uri, DocumentsContract.Document.COLUMN_DISPLAY_NAME) ?: ""

    /** True when the provider reports the directory mime type; a failed query gives false. */
    override val isFolder: Boolean
        get() = DocumentsContract.Document.MIME_TYPE_DIR ==
            DocumentFileUtils.queryString(context, uri, DocumentsContract.Document.COLUMN_MIME_TYPE)

    /**
     * Creates a new document named path with a generic binary mime type under this uri. Returns
     * null when the provider returns null or anything throws.
     */
    override fun getChildByPath(path: String): SafDocumentFile? {

        try {
            val newChild = DocumentsContract.createDocument(
                context.contentResolver, uri,
                "application/octet-stream", path
            )
            return if (newChild != null) SafDocumentFile(context, newChild) else null
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Creates a subdirectory called name. Returns null when the provider gives no Uri or any
     * exception is thrown.
     */
    override fun getChildByName(name: String): SafDocumentFile? {
        try {
            var newChild = DocumentsContract.createDocument(
                context.contentResolver, uri, DocumentsContract.Document.MIME_TYPE_DIR, name)
            return if (newChild != null) SafDocumentFile(context, newChild) else null
        } catch (ignored: Exception) {
        }
        return null
    }

    class DocumentFileStub
}
