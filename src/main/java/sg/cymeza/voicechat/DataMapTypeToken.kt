/*
 * Carries the nested map type, Int to (Int to Long) with nullable parts, that
 * MediaDataPersistenceHelper passes to Gson through its type property.
 */
package sg.cymeza.voicechat

internal class DataMapTypeToken : TypeToken<MutableMap<Int?, MutableMap<Int?, Long?>?>?>()
