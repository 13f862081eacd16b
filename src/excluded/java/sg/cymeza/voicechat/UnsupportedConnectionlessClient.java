/*
 * Stands in for a client API that has no connection. Each of its four overrides throws
 * UnsupportedOperationException with one shared message, so calling any of them fails at once.
 */
package sg.cymeza.voicechat;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class UnsupportedConnectionlessClient extends com.google.android.gms.common.api.x {
   public final String message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";

   @Override
   public final void f(AutoManageFailureListener listener) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void u(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void v() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void w() {
      throw new UnsupportedOperationException(this.message);
   }
}
