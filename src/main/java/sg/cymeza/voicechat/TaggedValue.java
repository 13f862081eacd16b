/*
 * Pairs an Object with an int kind; the no-arg constructor gives kind 2 and a null value.
 */
package sg.cymeza.voicechat;

public final class TaggedValue {
   public int kind;
   public Object value;

   public TaggedValue() {
      this((Object)null, 2);
   }

   @Override
   public final String toString() {
      // Only kind 0 casts value to String and wraps it, so "abc" prints as <abc>; other kinds use
      // Object.toString.
      if (this.kind != 0) {
         return super.toString();
      } else {
         StringBuilder sb = new StringBuilder("<");
         sb.append((String)this.value);
         sb.append('>');
         return sb.toString();
      }
   }

   public TaggedValue(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }
}
