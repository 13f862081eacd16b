/*
 * Appends every string it receives, whether called as a function or through add, to the shared
 * list.
 */
package sg.cymeza.voicechat

private class StringCollector(
    private val collector: ArrayList<String>,
) : Function1<String, Unit> {
    public override fun invoke(p1: String) {
        collector.add(p1)
    }

    public fun add(value: String) {
        collector.add(value)
    }
}
