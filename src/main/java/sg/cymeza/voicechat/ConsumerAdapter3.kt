/*
 * Passes every result straight to onUpdate unchanged; each value of type, including unlisted ones,
 * takes the same path.
 */
package sg.cymeza.voicechat


class ConsumerAdapter3 (private val type:Int,private val onUpdate: (Any?) -> Unit): Callback7<Any?> {
    override fun onResult(value: Any?) {
        when(type){
            0->onUpdate(value)
            1->onUpdate(value)
            2->onUpdate(value)
            else->{
                onUpdate(value)
            }
        }

    }



}
