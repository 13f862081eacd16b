package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import java.util.ArrayDeque

public class FileTreeWalk(
    val start: File,
    val direction: FileWalkDirection = FileWalkDirection.TOP_DOWN,
    val onEnter: ((File) -> Boolean)?,
    val onLeave: ((File) -> Unit)?,
    val onFail: ((File, IOException) -> Unit)?,
    val maxDepth: Int = Int.MAX_VALUE
) : Sequence<File> {

    override fun iterator(): Iterator<File> = WalkIterator()

    /**
     * Abstract class that encapsulates file visiting in some state
     * @param root Starting point of directory visiting
     */
    public abstract class WalkState(val root: File) {

        /**
         * Calculates next file for this state, can return null if there is no files left
         * @return next file or null
         */
        abstract fun nextFile(): File?
    }

    /**
     * State that walks a directory and its contents
     */
    public abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    /**
     * Internal walk function implementation that keep state and visits files
     */
    public inner class WalkIterator : StatefulIterator<File>() {

        /** State stack */
        val stack = ArrayDeque<WalkState>()

        /**
         * A start that is neither a directory nor a file, such as a missing path, yields nothing.
         */
        init {
            if (start.isDirectory) {
                stack.push(directoryState(start))
            } else if (start.isFile) {
                stack.push(SingleFileState(start))
            } else {
                // Nothing to visit
                this.state = 2
            }
        }

        /**
         * Create new state for entering directory
         * @param rootDir Directory to enter
         * @return [DirectoryState] object for rootDir
         */
        fun directoryState(rootDir: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        /**
         * Calculate next in case of starting point is a directory,
         * both top-down and bottom-up method: visiting files in directory and all of its subdirectories,
         * when current state is finished, return to previous state knowing the current directory is finished
         */
        override fun computeNext() {
            // Each pass asks the top state for a file. Exhausted states are popped so the parent
            // resumes, and subdirectories are pushed and entered instead of being returned.
            while (true) {
                val topState = stack.peek()
                if (topState == null) {
                    break
                } else {
                    val file = topState.nextFile()
                    if (file == null) {
                        stack.pop()
                    } else if (file == topState.root
                        || !file.isDirectory
                        || stack.size >= maxDepth
                    ) {
                        // The state's own root is returned here, as are plain files and
                        // directories at maxDepth, which are not entered. With maxDepth 1, the
                        // children of start are returned but its subdirectories are never listed.
                        value = file
                        this.state = 1
                        return
                    } else {
                        stack.push(directoryState(file))
                    }
                }
            }
            this.state = 2
        }

        inner class SingleFileState(rootFile: File) : WalkState(rootFile) {

            /** Visited flag - true if root's been already visited */
            var rootVisited = false

            override fun nextFile(): File? {
                return if (rootVisited) {
                    null
                } else {
                    rootVisited = true
                    root
                }
            }
        }

        inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            /** Visited flag - true if root directory was visited */
            var rootVisited = false

            /** Currently active files list */
            var filesList: Array<File>? = null

            /** Current file index */
            var fileIndex = 0

            override fun nextFile(): File? {
                // visit Root
                if (!rootVisited) {
                    // If onEnter returns false, the directory and its contents are skipped and
                    // onLeave is not called for it.
                    if (onEnter?.invoke(root) == false) return null
                    rootVisited = true
                    return root
                } else filesList?.also { files ->
                    if (fileIndex < files.size) {
                        return files[fileIndex++]
                    }
                } ?: run {
                    // Get list of files if it has not been obtained yet

                    filesList =
                        root.listFiles()

                    // Fail if directory read failed
                    if (filesList == null) {
                        // After a listing failure, onFail runs and then onLeave, with no children
                        // returned. An empty directory also goes straight to onLeave.
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                    }
                    filesList?.also { files ->
                        if (files.isNotEmpty()) {
                            // The first child is returned as soon as the listing is made, and
                            // later calls continue from index 1.
                            return files[fileIndex++]
                        }
                    }
                }

                // Notify on leave
                onLeave?.invoke(root)

                return null
            }
        }

        inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {

            /** Visited flag - true if root directory was visited */
            var rootVisited = false

            /** Currently active files list */
            var filesList: Array<File>? = null

            /** Current file index */
            var filesIndex = 0

            var failed = false

            /**
             * Here the children come before the root, but onEnter still runs before the listing.
             */
            override fun nextFile(): File? {

                // visit Root
                if (!failed && filesList == null) {
                    if (onEnter?.invoke(root) == false) return null

                    // Get list of files if it has not been obtained yet
                    filesList =
                        root.listFiles()

                    // Fail if directory read failed.
                    if (filesList == null) {
                        onFail?.invoke(root, AccessDeniedException(file = root, reason = "Cannot list files in a directory"))
                        // Prevents a second listing attempt and a repeated onFail on later calls;
                        // the root is still returned afterwards.
                        failed = true
                    }
                }

                filesList?.also { files ->
                    if (filesIndex < files.size) {
                        return files[filesIndex++]
                    }
                }

                // Return root after all files visited
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                // Notify on leave
                onLeave?.invoke(root)

                return null
            }
        }
    }
}
