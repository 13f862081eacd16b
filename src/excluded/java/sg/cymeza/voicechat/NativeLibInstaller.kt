package sg.cymeza.voicechat

import B.N
import android.content.pm.ApplicationInfo
import android.os.Build
import com.facebook.appevents.ml.ModelManager
import com.yy.iheima.MyApplication
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedList
import kotlin.text.Charsets
import org.json.JSONObject
import sg.cymeza.voicechat.common.FileUtils
import sg.dalvadex.live.room.controllers.micconnect.MicConnectHelper
import sg.dalvadex.live.room.controllers.micconnect.MicController

/**
 * Each method casts target to a different type, so only the method that fits the passed object may
 * be called. The others throw ClassCastException.
 */
class NativeLibInstaller(val target: Any) :
    ModelFileDownloader.Callback,
    NativeLibLoader.Extractor,
    Lookup.StringResolver,
    MicConnectHelper.Visitor {

    override fun measureSize(file: File): Int {
        val sessionInfo = target as SessionInfo
        // The destination is deleted before anything is copied into it.
        FileUtils.deleteRecursively(file)
        val flags = AppContextHolder.getContext().applicationInfo.flags
        // Libraries can only be copied from the native library dir when they were extracted at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            (flags and ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS) != ApplicationInfo.FLAG_EXTRACT_NATIVE_LIBS
        ) {
            throw UnsupportedOperationException("extract so from apk is not supported!")
        }
        val sb = BuilderUtils.appendBoth(
            StringBuilder().append(AppContextHolder.getContext().applicationInfo.nativeLibraryDir),
            File.separator,
            sessionInfo.name
        )
        val path = file.absolutePath
        return N.U(sb, path, sessionInfo.startTime, false)
    }

    override fun onDownloaded(file: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as List<ModelManager.z>
        if (CrashGuard.isCrashing(MlFiles::class.java)) {
            return
        }
        val weights: HashMap<String, FloatTensor> = try {
            val input = FileInputStream(file)
            // The whole file is read into memory, with available() taken as its size.
            val available = input.available()
            val dataInput = DataInputStream(input)
            val bytes = ByteArray(available)
            dataInput.readFully(bytes)
            dataInput.close()
            // Fewer than 4 bytes leaves no room for the length header, so loading stops.
            if (available < 4) {
                return
            }
            // Layout: little-endian JSON length, JSON of shapes by name, then the float data in sorted name order
            val header = ByteBuffer.wrap(bytes, 0, 4)
            header.order(ByteOrder.LITTLE_ENDIAN)
            val jsonLength = header.int
            // Float data starts after the header and the JSON. For example, jsonLength 20 puts the
            // first tensor at byte 24.
            var offset = jsonLength + 4
            if (available < offset) {
                return
            }
            val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
            val names = json.names()
            val length = names.length()
            val keys = arrayOfNulls<String>(length)
            for (index in 0 until length) {
                keys[index] = names.getString(index)
            }
            if (length > 1) {
                // The sorted key order is the order in which the tensors are stored in the file.
                Arrays.sort(keys)
            }
            val map = HashMap<String, FloatTensor>()
            for (key in keys) {
                if (key == null) {
                    continue
                }
                val shapeArray = json.getJSONArray(key)
                val dims = shapeArray.length()
                val shape = IntArray(dims)
                var count = 1
                for (dim in 0 until dims) {
                    shape[dim] = shapeArray.getInt(dim)
                    count *= shape[dim]
                }
                // Each value is a 4-byte float, so shape [2, 3] gives 6 values and 24 bytes.
                val byteCount = count * 4
                val end = offset + byteCount
                // Truncated data drops the whole load, and no partial map is kept.
                if (end > available) {
                    return
                }
                val buffer = ByteBuffer.wrap(bytes, offset, byteCount)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                val tensor = FloatTensor(shape)
                buffer.asFloatBuffer().get(tensor.values, 0, count)
                map[key] = tensor
                offset = end
            }
            map
        } catch (e: Exception) {
            return
        } catch (e: Throwable) {
            // Ordinary exceptions are dropped silently. Any other Throwable goes to CrashGuard,
            // which the isCrashing check at the top consults.
            CrashGuard.handle(e, MlFiles::class.java)
            return
        }

        val renamedWeights = HashMap<String?, Any?>()
        val keyMapping: Map<*, *>? = if (!CrashGuard.isCrashing(WeightModel::class.java)) {
            try {
                WeightModel.weightKeyMap
            } catch (e: Throwable) {
                CrashGuard.handle(e, WeightModel::class.java)
                null
            }
        } else {
            null
        }
        for ((originalKey, value) in weights) {
            var key: String? = originalKey
            // Keys that are in the mapping are renamed, and a key mapped to null ends the load.
            // Unmapped keys keep their name.
            if (keyMapping!!.containsKey(originalKey)) {
                key = keyMapping[originalKey] as String? ?: return
            }
            renamedWeights[key] = value
        }
        val model = try {
            WeightModel(renamedWeights)
        } catch (e: Exception) {
            return
        }
        for (slave in slaves) {
            val ruleName = "${slave.z}_${slave.w}_rule"
            val ruleHandler = RuleFileHandler(slave, model)
            // Each rule file is named z_w_rule inside mlDirectory.
            val ruleFile = File(MlFiles.mlDirectory(), ruleName)
            val ruleUri = slave.x
            // The file is downloaded only when a URI exists and no local file is present.
            // Otherwise the local file is handed over directly, even if it is absent.
            if (ruleUri != null && !ruleFile.exists()) {
                ModelFileDownloader(ruleUri, ruleFile, ruleHandler).execute()
                continue
            }
            ruleHandler.onDownloaded(ruleFile)
        }
    }

    override fun visit(index: Int, controller: MicController): Boolean {
        @Suppress("UNCHECKED_CAST")
        val queue = target as LinkedList<Short>
        // micNum must be in the queue, because indexOf gives -1 otherwise and removeAt(-1) throws.
        // Only the first occurrence is removed.
        queue.removeAt(queue.indexOf(controller.micNum))
        return false
    }

    override fun lookup(key: String): Int {
        return MyApplication.callSuperCheckSelfPermission(target as MyApplication, key)
    }
}
