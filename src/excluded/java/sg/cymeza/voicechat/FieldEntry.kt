/*
 * Holds one field read from a heap instance record: its owner, name and value.
 */
package sg.cymeza.voicechat

internal class FieldEntry(
    val declaringClass: HeapRecord.InstanceRecord,
    val name: String,
    val value: HeapValueHolder
)
