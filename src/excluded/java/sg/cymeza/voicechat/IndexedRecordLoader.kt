/*
 * Loads the instance dump record for the holder's id through its graph and returns a reader over
 * it, using the dump header's identifier size.
 */
package sg.cymeza.voicechat

class IndexedRecordLoader(private val holder: HeapRecord.ClassRecord) : () -> Any? {

       override fun invoke(): Any? {
           val lookup = holder.graph
           val indexedObject = holder.indexedObject
           val bytesReader = ReadBytesLambda(lookup)
           val inslookup: HprofRecord.HeapDumpRecord.HeapObjectRecord.InstanceDumpRecord =
           lookup.findRecord(holder.recordId, indexedObject, bytesReader)
           val reader = lookup.header.reader
           val byteReader = HprofRecordReader(inslookup, reader.identifierSize)
           return byteReader
        }

}
