/*
 * Classifies an SVGA source URI by its scheme once, at construction. http and https count as
 * network, asset and file count as local, and anything else, including a null scheme, stays
 * unknown.
 */
package sg.cymeza.voicechat

import android.net.Uri
import com.opensource.svgaplayer.datasource.SourceUriType

class SvgaSourceDescriptor(uri: Uri) {
    @JvmField
    var retryCount: Int = 0

    @JvmField
    val uri: Uri

    @JvmField
    var sourceType: SourceUriType

    init {
        this.uri = uri
        var type: SourceUriType = SourceUriType.SOURCE_TYPE_UNKNOWN
        this.sourceType = type
        val scheme: String? = uri.scheme
        // Scheme matching is case-sensitive, so "HTTPS" falls through to unknown.
        if ("https" != scheme && "http" != scheme) {
            if ("asset" == uri.scheme) {
                type = SourceUriType.SOURCE_TYPE_LOCAL_ASSET
            } else if ("file" == uri.scheme) {
                type = SourceUriType.SOURCE_TYPE_LOCAL_FILE
            }
        } else {
            type = SourceUriType.SOURCE_TYPE_NETWORK
        }
        this.sourceType = type
    }
}
