/*
 * Request object built from its nested builder z. The constructor copies the builder's module-name
 * and language lists, so later changes to the builder do not reach the request, and toString
 * prints both lists.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

public final class rta {
   public final ArrayList moduleNames;
   public final ArrayList languages;


   public rta(z builder) {
      this.moduleNames = new ArrayList(builder.moduleNames);
      this.languages = new ArrayList(builder.languages);
   }

   @Override
   public final String toString() {
      return String.format("SplitInstallRequest{modulesNames=%s,languages=%s}", this.moduleNames, this.languages);
   }

   public static final class z {
      public final ArrayList moduleNames = new ArrayList();
      public final ArrayList languages = new ArrayList();

      public z() {
      }

      public z(int i) {
      }
   }
}
