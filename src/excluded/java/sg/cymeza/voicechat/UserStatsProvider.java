/*
 * Read-only statistics contract made of two item lists and two ints, with ItemX and ItemZ as
 * abstract item types. Base supplies a factory that builds UserStatsImpl.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface UserStatsProvider {
   List<ItemX> getListX();

   List<ItemZ> getListZ();

   int getIntY();

   int getIntZ();

   abstract class ItemX {
      public abstract int getKind();

      public abstract String getName();

      public abstract int getLevel();

      public abstract int getRank();

      public abstract int getScore();

      public abstract int getCount();

      public abstract int getTotal();

      public abstract int getLimit();

      public abstract int getMinimum();

      public abstract int getMaximum();
   }

   abstract class Base implements UserStatsProvider {

      public static UserStatsImpl create(int intX, int intY, List listX, List listZ) {
         // Each list is first copied into a new ArrayList and then wrapped as unmodifiable. Later
         // changes to the caller's lists do not reach the result, and the result's lists reject
         // modification. A null list throws NullPointerException.
         return new UserStatsImpl(intX, intY, Collections.unmodifiableList(new ArrayList<>(listX)), Collections.unmodifiableList(new ArrayList<>(listZ)));
      }
   }

   abstract class ItemZ {
      public abstract int getScore();

      public abstract int getCount();

      public abstract String getName();

      public abstract int getTotal();

      public abstract int getMinimum();

      public abstract int getMaximum();
   }
}
