package sg.cymeza.voicechat

internal class SharedLibraryNameCollector(private val soNames: MutableSet<String>) : Function1<String, Unit> {

    // For a line ending in ".so", adds the text after every '/' or ' ' in it
    override fun invoke(line: String) {
        if (line.endsWith(".so")) {
            // Example: "a b/libc.so" adds "libc.so" and "b/libc.so"; a line with no separator adds
            // nothing, and repeats are dropped by the set.
            for (i in line.lastIndex downTo 0) {
                if (line[i] == '/' || line[i] == ' ') {
                    val result = line.substring(i + 1)
                    this.soNames.add(result)
                }
            }
        }
    }
}
