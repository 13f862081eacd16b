/*
 * Mode predicate shared through INSTANCE that accepts only modes 0 and 1; every other int,
 * negatives included, is rejected.
 */
package sg.cymeza.voicechat;

public final class AlwaysValid implements ModePredicate {

   public static final AlwaysValid INSTANCE = new AlwaysValid();


   @Override
   public final boolean isValid(int mode) {
      boolean valid;
      if (mode != 0 && mode != 1) {
         valid = false;
      } else {
         valid = true;
      }

      return valid;
   }
}
