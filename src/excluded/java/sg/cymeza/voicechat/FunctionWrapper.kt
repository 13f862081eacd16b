/*
 * Adapts a Kotlin function to Transformer3. A null input throws NullPointerException before the
 * function runs.
 */
package sg.cymeza.voicechat

internal class FunctionWrapper(@JvmField val function: Function1<TransformInput, Any?>) : Transformer3 {

	override fun transform(input: TransformInput?): Any? {
		return function.invoke(input!!)
	}
}
