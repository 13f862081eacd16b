/*
 * Holds three groups of helpers. One group saves and loads ClientIpInfoData as JSON, in a slot
 * chosen by whether the code runs in the UI process. Another walks a shark heap dump from a
 * context instance to the Activity behind it. The third loads a native library, with fallbacks if
 * the first attempt fails: the app's native library directory, then the APK directories reported
 * by "pm path", then extraction from those APKs. If every fallback fails, the original failure is
 * thrown, wrapped in a RuntimeException. runShell runs the "pm path" query for recoverLoad, and
 * findInApk does the extraction.
 */
package sg.cymeza.voicechat

import android.util.Log
import com.yy.iheima.MyApplication
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashSet
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData
import shark.HeapField
import shark.HeapObject

class ClientInfoHelper2 : KeyIndexLookup {

    /**
     * The JSON goes into the UI slot or the service slot, depending on the current process.
     * loadClientInfo therefore reads back only what the same kind of process saved.
     */
    fun saveClientInfo(data: ClientIpInfoData) {
        val json = GsonUtils.beanToJson(data)
        Log.i("Titan-ClientInfo", "save client info data = $json")
        if (IntParser.isUiProcess) {
            SettingsStore.cacheClientInfoUi = json
        } else {
            SettingsStore.cacheClientInfoService = json
        }
    }

    /**
     * Uses the same process test as saveClientInfo, so each process reads its own slot.
     */
    fun loadClientInfo(): ClientIpInfoData? {
        val json = if (IntParser.isUiProcess) {
            SettingsStore.cacheClientInfoUi
        } else {
            SettingsStore.cacheClientInfoService
        }
        val data = GsonUtils.jsonToBean(ClientIpInfoData::class.java, json)
        Log.i("Titan-ClientInfo", "load client info data = $data")
        return data
    }

    /**
     * Returns the value of android.util.Log.d, which is the number of bytes written, not an index
     * into anything.
     */
    override fun indexOf(msg: String): Int {
        return Log.d("CommonStatistics", msg)
    }

    companion object {
        @JvmField
        var enabled: Boolean = false

        /**
         * Returns the instance itself if it is an Activity. If it is a ContextWrapper, follows the
         * chain of mBase references until it finds an Activity. It returns null for other objects,
         * for a null mBase, and for a chain that ends or loops. A required field or object that is
         * missing throws NullPointerException.
         */
        @JvmStatic
        fun unwrapActivityContext(instance: HeapObject.HeapInstance): HeapObject.HeapInstance? {
            if (instance.instanceOf("android.app.Activity")) {
                return instance
            } else if (instance.instanceOf("android.content.ContextWrapper")) {
                // Object ids already walked. If wrapper A has mBase B and B has mBase A, the walk
                // stops when it reaches A again.
                val visitedIds = ArrayList<Long>()
                var current = instance
                while (true) {
                    visitedIds.add(current.objectId)
                    val baseField = current.readField("android.content.ContextWrapper", "mBase") ?: throw NullPointerException()
                    val baseValue = baseField.value
                    // A null mBase ends the chain without finding an Activity.
                    if (!baseValue.isNonNullReference) {
                        return null
                    } else {
                        val baseObject = baseValue.asObject ?: throw NullPointerException()
                        var base = baseObject.asInstance ?: throw NullPointerException()
                        if (base.instanceOf("android.app.Activity")) {
                            return base
                        } else if (current.instanceOf("com.android.internal.policy.DecorContext")) {
                            val windowField = current.readField("com.android.internal.policy.DecorContext", "mPhoneWindow")
                            if (windowField != null) {
                                val windowObject = windowField.value.asObject ?: throw NullPointerException()
                                val window = windowObject.asInstance
                                if (window != null) {
                                    val contextField = window.readField("android.view.Window", "mContext") ?: throw NullPointerException()
                                    val contextObject = contextField.value.asObject ?: throw NullPointerException()
                                    base = contextObject.asInstance ?: throw NullPointerException()
                                    if (base.instanceOf("android.app.Activity")) {
                                        return base
                                    }
                                } else {
                                    throw NullPointerException()
                                }
                            }
                        }

                        // The walk continues only while base is another ContextWrapper that has
                        // not been seen before.
                        if (!base.instanceOf("android.content.ContextWrapper") || visitedIds.contains(base.objectId)) {
                            break
                        } else {
                            current = base
                        }
                    }
                }
            }

            return null
        }

        @JvmStatic
        fun loadNativeLibrary(libraryName: String) {
            if (MyApplication.created) {
                ConcatLogger.log("before proceed:", libraryName, "DynamicSoLoaderAspect")
            }
            try {
                SoLoadTracker.trackLoad(libraryName)
            } catch (cause: Throwable) {
                recoverLoad(cause, libraryName)
            }
            if (MyApplication.created) {
                ConcatLogger.log("after proceed:", libraryName, "DynamicSoLoaderAspect")
            }
        }

        private fun recoverLoad(cause: Throwable, libraryName: String) {
            var name = libraryName
            // Built once, up front, so every failing path throws the same RuntimeException with
            // the original cause.
            val error = RuntimeException(cause)
            // An empty name returns quietly, so the original failure is not rethrown.
            if (name.isEmpty()) {
                return
            }
            // Strips a leading "lib", so "libfoo" and "foo" both give name "foo". fileName is then
            // built from "lib", name and ".so".
            if (name.startsWith("lib")) {
                name = name.substring(3)
            }
            val fileName = HangUpTipComponent2.concat("lib", name, ".so")
            YYLog.error("SoLoadProtect", "load library $name, fullName $fileName")
            val nativeLibraryDir = AppContext2.getContext().applicationInfo.nativeLibraryDir
            // The first fallback is the app's own native library directory. A successful load
            // there ends the recovery.
            if (SoLoadProtect.loadFromDirectory(nativeLibraryDir, fileName)) {
                return
            }
            // Fall back to the APK directories reported by "pm path"
            val commands = arrayOf<String?>("pm path " + AppContext2.getContext().packageName)
            val lineEnd = ShellUtils.LINE_END
            // If the shell cannot be started or used, the wrapped load error is thrown instead.
            val shellResult = try {
                runShell(commands, lineEnd)
            } catch (ex: Exception) {
                throw error
            }
            // Only a zero exit code with non-empty output goes on to parse the paths. Anything
            // else falls through to the final throw.
            if (shellResult.first == 0) {
                val output = shellResult.second
                if (!output.isNullOrEmpty()) {
                    val lines = output.split("\n")
                    // Directories are added straight into SoLoadProtect.pendingLoads, not into a
                    // local list.
                    val apkDirs = SoLoadProtect.pendingLoads
                    val lineIterator = lines.iterator()
                    while (true) {
                        if (lineIterator.hasNext()) {
                            val line = lineIterator.next()
                            // A typical line is "package:/data/app/com.x-1/base.apk". substring(8)
                            // drops the 8-character "package:" prefix, so the parent is
                            // "/data/app/com.x-1". That parent is skipped if nativeLibraryDir
                            // already contains it, because that directory was tried above.
                            if (line.startsWith("package:") && line.endsWith(".apk")) {
                                try {
                                    val parent = File(line.substring(8)).parent
                                    if (parent != null && !nativeLibraryDir.contains(parent)) {
                                        apkDirs.add(parent)
                                    }
                                } catch (ex: Throwable) {
                                    YYLog.error("SoLoadProtect", "loadSoFromPmPath path: " + line + ", exception: " + ex.message)
                                }
                            }
                        } else {
                            // Runs once every line has been read, and records the collected
                            // directories under "pm_path".
                            SoLoadProtect.loadedLibraries.put("pm_path", apkDirs.toString())
                            try {
                                val nativeDirs = HashSet<File>()
                                val dirIterator = apkDirs.iterator()
                                while (true) {
                                    if (dirIterator.hasNext()) {
                                        val apkDir = dirIterator.next()
                                        val arm64Dir = File("$apkDir/lib/arm64")
                                        if (arm64Dir.exists()) {
                                            nativeDirs.add(arm64Dir)
                                        }
                                        val armDir = File("$apkDir/lib/arm")
                                        if (armDir.exists()) {
                                            nativeDirs.add(armDir)
                                        }
                                    } else {
                                        break
                                    }
                                }
                            } catch (ex: Exception) {
                                YYLog.error("SoLoadProtect", "loadSplitNative failed " + ex.message)
                            }
                            // For each directory, tries lib/arm64, then lib/arm, then extraction
                            // from the APKs in it. The first success logs and returns. A directory
                            // where nothing works is skipped through continue.
                            for (apkDir in apkDirs) {
                                if (SoLoadProtect.loadFromDirectory("$apkDir/lib/arm64", fileName)) {
                                    YYLog.error("SoLoadProtect", "load library $fileName suc, from $apkDir/lib/arm64")
                                } else if (SoLoadProtect.loadFromDirectory("$apkDir/lib/arm", fileName)) {
                                    YYLog.error("SoLoadProtect", "load library $fileName suc, from $apkDir/lib/arm")
                                } else {
                                    val message = findInApk(apkDir, fileName)
                                    if (message != null) {
                                        YYLog.error("SoLoadProtect", message)
                                    } else {
                                        continue
                                    }
                                }
                                YYLog.error("SoLoadProtect", "load library $name suc, from pm path")
                                return
                            }
                            // No directory worked, so this leaves the outer loop and reaches the
                            // final throw.
                            break
                        }
                    }
                }
            }
            throw error
        }

        // Extracts the library from an APK in the directory and loads it; returns the success message
        private fun findInApk(apkDir: String, fileName: String): String? {
            // listFiles returns null when apkDir is not a readable directory; the !! then throws
            // NullPointerException, which findInApk does not catch.
            val apkFiles = File(apkDir).listFiles { f: File -> f.name.endsWith(".apk") }!!
            for (file in apkFiles) {
                var zipFile: ZipFile? = null
                try {
                    val zip = ZipFile(file.absolutePath)
                    zipFile = zip
                    val entries = zip.entries()
                    while (true) {
                        if (entries.hasMoreElements()) {
                            val entry = entries.nextElement() as ZipEntry
                            YYLog.warn("SoLoadProtect", "check element " + entry.name + ", size " + entry.size)
                            // Matching uses contains on the entry name, so
                            // "lib/arm64-v8a/libfoo.so" matches "libfoo.so" under any ABI folder.
                            if (entry.name.startsWith("lib/") && entry.name.contains(fileName)) {
                                // Mode 0 is Context.MODE_PRIVATE. The entry keeps its zip path
                                // under this directory.
                                val dir: File = AppContext2.getContext().getDir("lib", 0)
                                val target = File(dir, entry.name)
                                // An entry whose path resolves outside dir, for example one
                                // containing "../", is not extracted.
                                if (target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                                    SoLoadProtect.extractEntry(zipFile, entry, target)
                                    // If loading fails, scanning goes on with later entries and
                                    // then later APKs.
                                    if (SoLoadProtect.loadLibrary(target.absolutePath)) {
                                        return "load library $fileName suc, config.arm apk = $file"
                                    }
                                }
                            }
                        } else {
                            break
                        }
                    }
                } catch (e: Exception) {
                    YYLog.errorWithThrowable("SoLoadProtect", "extractLoad $fileName exception ", e)
                } finally {
                    // Runs for each APK, including when a successful load returns from inside the
                    // try.
                    RemoteConfigUtil.closeQuietly(zipFile)
                }
            }
            return null
        }

        // Runs the commands in sh; returns the exit code (-1 if writing failed) and the joined stdout
        private fun runShell(commands: Array<String?>, lineEnd: String): Pair<Int, String?> {
            // Starts a single sh process and writes the commands to its stdin, each followed by
            // lineEnd.
            val process = Runtime.getRuntime().exec("sh")
            var exitCode = -1
            var output: StringBuilder? = null
            var writer: DataOutputStream? = null
            var reader: BufferedReader? = null
            var errorReader: BufferedReader? = null
            try {
                writer = DataOutputStream(process.outputStream)
                for (command in commands) {
                    if (command != null) {
                        writer.write(command.toByteArray())
                        writer.writeBytes(lineEnd)
                        writer.flush()
                    }
                }
                // The trailing "exit" makes sh end, so waitFor returns instead of waiting on
                // stdin.
                writer.writeBytes("exit$lineEnd")
                writer.flush()
                exitCode = process.waitFor()
                try {
                    output = StringBuilder()
                    reader = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
                    errorReader = BufferedReader(InputStreamReader(process.errorStream, "UTF-8"))
                    // Lines are joined with lineEnd between them but not after the last one. For
                    // example, "a" and "b" give "a" + lineEnd + "b".
                    var line = reader.readLine()
                    if (line != null) {
                        while (true) {
                            output.append(line)
                            line = reader.readLine()
                            if (line == null) {
                                break
                            }
                            output.append(lineEnd)
                        }
                    }
                    // drain stderr
                    while (errorReader.readLine() != null) {
                    }
                } catch (ex: Exception) {
                    // keep the exit code and whatever output was read
                }
            } catch (ex: Exception) {
                // A failure while writing or waiting returns -1. output stays null if the failure
                // came before it was created.
                exitCode = -1
            } finally {
                try {
                    writer?.close()
                } catch (ex: IOException) {
                }
                try {
                    reader?.close()
                } catch (ex: IOException) {
                }
                try {
                    errorReader?.close()
                } catch (ex: IOException) {
                }
                process.destroy()
            }
            return Pair(exitCode, output?.toString())
        }

        @JvmStatic
        fun requireNotNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun describeMember(field: HeapField, description: String): String {
            val className = field.declaringClass.name.substringAfterLast('.')
            return "$className#${field.name} is $description"
        }
    }
}
