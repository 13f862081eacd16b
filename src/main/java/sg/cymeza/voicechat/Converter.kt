package sg.cymeza.voicechat

/**
 * Converts one object type to other.
 *
 * @param <I> The input object type.
 * @param <O> The output object type.
 */
fun interface Converter<I, O> {
  /** Converts an input to output.  */
  fun convert(input: I): O
}
