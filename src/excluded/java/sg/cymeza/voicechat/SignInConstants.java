/*
 * Builds the shared sign-in Api object once, in a static initializer, pairing the SignInClientImpl
 * instance with a fresh client key under the name SignIn.API.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class SignInConstants {

  public static final SignInClientImpl CLIENT;
  public static final Api API;

  static {
    Api.ClientKey clientKey = new Api.ClientKey<>();
    new Api.ClientKey<>();
    CLIENT = new SignInClientImpl();
    new SignInHelper();
    new Scope("profile");
    new Scope("email");
    API = new Api<>("SignIn.API", CLIENT, clientKey);
  }
}
