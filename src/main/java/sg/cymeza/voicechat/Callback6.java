package sg.cymeza.voicechat;

/** Callback of an asynchronous HTTP call: OkHttp's {@link okhttp3.Callback} under the name the code uses. */
public interface Callback6 extends okhttp3.Callback {
}
