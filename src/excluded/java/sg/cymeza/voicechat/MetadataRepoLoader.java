package sg.cymeza.voicechat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

/**
 * Finds the embedded metadata in a big-endian font file and returns a little-endian view of its
 * root table.
 */
public final class MetadataRepoLoader {
   public static MetadataTable load(MappedByteBuffer mappedBuffer) throws IOException {
      // A duplicate, so moving position or changing byte order never affects the caller's buffer.
      ByteBuffer buffer = mappedBuffer.duplicate();
      buffer.order(ByteOrder.BIG_ENDIAN);
      ((Buffer) buffer).position(buffer.position() + 4);
      // Read as unsigned. A count over 100 is rejected as corrupt before any records are walked.
      int tableCount = buffer.getShort() & '\uffff';
      if (tableCount > 100) {
         throw new IOException("Cannot read metadata.");
      } else {
         ((Buffer) buffer).position(buffer.position() + 6);
         // Each record is 16 bytes: tag, a skipped int, offset, and a skipped int.
         int tableIndex = 0;

         while(true) {
            if (tableIndex < tableCount) {
               int tag = buffer.getInt();
               ((Buffer) buffer).position(buffer.position() + 4);
               // Masked so offsets of 2^31 or more stay positive.
               long metaOffset = (long)buffer.getInt() & 4294967295L;
               ((Buffer) buffer).position(buffer.position() + 4);
               // looking for the "meta" table
               if (1835365473 != tag) {
                  ++tableIndex;
                  continue;
               }

               if (metaOffset != -1L) {
                  // The offset is absolute, so the jump is relative to the current position.
                  int skip = (int)(metaOffset - (long)buffer.position());
                  ((Buffer) buffer).position(buffer.position() + skip);
                  ((Buffer) buffer).position(buffer.position() + 12);
                  long listCount = (long)buffer.getInt() & 4294967295L;
                  int listIndex = 0;

                  while((long)listIndex < listCount) {
                     // Each data map is 12 bytes: tag, offset from the start of the meta table,
                     // and an unused length.
                     int listTag = buffer.getInt();
                     long dataOffset = (long)buffer.getInt() & 4294967295L;
                     buffer.getInt();
                     // "Emji" or "emji" data entry
                     if (1164798569 == listTag || 1701669481 == listTag) {
                        ((Buffer) buffer).position((int)(dataOffset + metaOffset));
                        MetadataTable table = new MetadataTable();
                        // The payload is little-endian, unlike the font tables around it.
                        buffer.order(ByteOrder.LITTLE_ENDIAN);
                        // The root offset is relative to its own position, e.g. 8 read at 1000
                        // gives a table at 1008.
                        int tablePos = buffer.getInt(buffer.position());
                        tablePos += buffer.position();
                        table.buffer = buffer;
                        table.tablePos = tablePos;
                        // The vtable lies at the table position minus the signed int stored there.
                        int vtableOffset = tablePos - buffer.getInt(tablePos);
                        table.vtableOffset = vtableOffset;
                        table.vtableSize = table.buffer.getShort(vtableOffset);
                        return table;
                     }

                     ++listIndex;
                  }
               }
               // If the meta table has no matching entry, the search stops and the method fails.
               break;
            }

            // Reached when no record matches, including when the table count is zero.
            throw new IOException("Cannot read metadata.");
         }
      }

      throw new IOException("Cannot read metadata.");
   }
}
