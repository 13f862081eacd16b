/*
 * When a file is saved, broadcasts the "server_state_upload_file" action with the file's absolute
 * File as the "file_path" extra.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.content.Intent
import java.io.File

class FileUploadListener(private val context: Context) : UploadRouter.FileSavedListener {
    override fun onFileSaved(file: File) {
        val intent = Intent()
        intent.action = "server_state_upload_file"
        intent.putExtra("file_path", file.absoluteFile)
        context.sendBroadcast(intent)
    }
}
