/*
 * A read-only List whose elements are all constants of one enum type E.
 */
package sg.cymeza.voicechat

interface EnumList<E : Enum<E>> : List<E>
