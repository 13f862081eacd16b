/*
 * Base OutputStream whose close() declares no IOException; a failure from super.close() goes to
 * ExceptionUtils.propagate.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SafeOutputStream extends OutputStream {
   @Override
   public void close() {
      try {
         super.close();
         return;
      } catch (IOException e) {
         ExceptionUtils.propagate(e);
         throw null;
      }
   }
}
