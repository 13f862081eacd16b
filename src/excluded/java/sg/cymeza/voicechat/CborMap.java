/*
 * Holds an encoded map whose keys and values are EncodedValue objects kept in a zzcj. The
 * constructor takes the largest getTagNumber of any key or value, adds one, and rejects results
 * above 8. Because getTagNumber returns that depth, each enclosing map builds on the depth of the
 * maps inside it. compareTo orders values by type value, then by entry count, then entry by entry
 * in iteration order, comparing the key before the value. toString prints nested entries with
 * two-space indentation.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzcj;
import com.google.android.gms.internal.fido.zzhf;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends EncodedValue {
   /**
    * Iteration order of this zzcj sets the order used by compareTo and toString.
    */
   public final zzcj entries;
   /**
    * One more than the deepest key or value. Ranges from 1 for an empty map up to the cutoff of 8.
    */
   public final int depth;

   public CborMap(zzcj entries) throws zzhf {
      // Calling getClass on a null argument throws NullPointerException before any field is
      // assigned.
      entries.getClass();
      this.entries = entries;
      // Only getTagNumber is read from the children, so the depth check needs no recursion here.
      Iterator iterator = entries.entrySet().zzd_3();

      int maxDepth;
      for(maxDepth = 0; iterator.hasNext(); ) {
         Map.Entry entry = (Map.Entry)iterator.next();
         int keyDepth = ((EncodedValue)entry.getKey()).getTagNumber();
         maxDepth = keyDepth > maxDepth ? keyDepth : maxDepth;
         int valueDepth = ((EncodedValue)entry.getValue()).getTagNumber();
         maxDepth = valueDepth > maxDepth ? valueDepth : maxDepth;
      }

      // Example: if the deepest child reports 3, depth is 4. A child reporting 8 gives 9, which is
      // rejected below.
      this.depth = maxDepth + 1;
      if (this.depth > 8) {
         throw new zzhf("Exceeded cutoff limit for max depth of cbor value");
      }
   }

   @Override
   public final int compareTo(Object obj) {
      EncodedValue other = (EncodedValue)obj;
      // Maps share one type value. The same value is returned by getLength and mixed into
      // hashCode.
      int wireType = EncodedValue.getWireType((byte)-96);
      // The cast below depends on equal type values meaning the other object is also a CborMap.
      if (wireType == other.getLength()) {
         CborMap otherMap = (CborMap)other;
         // Sizes are compared first. Example: 2 entries against 5 gives -3 without looking at any
         // entry.
         if (this.entries.size() != otherMap.entries.size()) {
            return this.entries.size() - otherMap.entries.size();
         } else {
            Iterator iterator = this.entries.entrySet().zzd_3();
            Iterator otherIterator = otherMap.entries.entrySet().zzd_3();

            // The sizes are equal here, so both iterators run out together.
            while(iterator.hasNext() || otherIterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               Map.Entry otherEntry = (Map.Entry)otherIterator.next();
               // The first key that differs decides the result. Values are compared only when the
               // keys tie.
               int result = ((EncodedValue)entry.getKey()).compareTo((EncodedValue)otherEntry.getKey());
               if (result != 0) {
                  return result;
               }

               result = ((EncodedValue)entry.getValue()).compareTo((EncodedValue)otherEntry.getValue());
               if (result != 0) {
                  return result;
               }
            }

            return 0;
         }
      } else {
         // Values of different types are ordered by the difference of their type values.
         return wireType - other.getLength();
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (obj == null) {
         return false;
      } else if (CborMap.class != obj.getClass()) {
         return false;
      } else {
         CborMap other = (CborMap)obj;
         return this.entries.equals(other.entries);
      }
   }

   @Override
   public final int getLength() {
      return EncodedValue.getWireType((byte)-96);
   }

   @Override
   public final int getTagNumber() {
      return this.depth;
   }

   @Override
   public final int hashCode() {
      // The type value is hashed together with the entries, matching equals, which compares only
      // entries within this class.
      return Arrays.hashCode(new Object[]{Integer.valueOf(EncodedValue.getWireType((byte)-96)), this.entries});
   }

   @Override
   public final String toString() {
      zzcj entries = this.entries;
      // An empty map prints as "{}" without the multi-line layout.
      if (!entries.isEmpty()) {
         LinkedHashMap map = new LinkedHashMap();
         Iterator iterator = entries.entrySet().zzd_3();

         while(true) {
            boolean hasNext = iterator.hasNext();
            if (!hasNext) {
               // Entries are joined with a comma and a newline plus two spaces, inside "{\n  " and
               // "\n}".
               EntrySeparator separator = new EntrySeparator();
               separator.separator = ",\n  ";
               StringBuilder builder = new StringBuilder("{\n  ");
               Iterator mapIterator = map.entrySet().iterator();

               try {
                  JoinHelper.appendEntries(builder, mapIterator, separator);
               } catch (IOException e) {
                  // The checked IOException from the Appendable-based join is rethrown unchecked.
                  throw new AssertionError(e);
               }

               return builder.append("\n}").toString();
            }

            Map.Entry entry = (Map.Entry)iterator.next();
            String text = ((EncodedValue)entry.getKey()).toString();
            // Two spaces are added after each embedded newline so nested maps indent one level
            // deeper.
            String key = text.replace("\n", "\n  ");
            text = ((EncodedValue)entry.getValue()).toString();
            String value = text.replace("\n", "\n  ");
            // Entries go into a LinkedHashMap, which keeps order. Two keys that print the same
            // text collapse into one line, and the later value wins.
            map.put(key, value);
         }
      } else {
         return "{}";
      }
   }
}
