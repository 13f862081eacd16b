/*
 * Exposes an extras Bundle and an integer status code from whatever object implements it.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public interface ExtrasStatusProvider {
  public abstract Bundle getExtras();

  public abstract int getStatusCode();
}
