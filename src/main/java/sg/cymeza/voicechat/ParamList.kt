/*
 * Keeps the constructor arguments, nulls included, in call order in a mutable list.
 */
package sg.cymeza.voicechat

class ParamList(vararg params: Any?) {

    val items: ArrayList<Any?> = arrayListOf<Any?>()

    constructor() : this(*arrayOf<Any?>())

    init {
        items.addAll(params)
    }

    override fun toString(): String {
        return items.toString()
    }


}
