/*
 * A predicate that returns true only for PanelControllerProvider instances, so a null argument
 * returns false.
 */
package sg.cymeza.voicechat

internal object InstanceOfFilter : (@ParameterName("it") Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is PanelControllerProvider
    }
}
