/*
 * Holds a single static HttpClient, created when the class initializes.
 */
package sg.cymeza.voicechat;

public final class ComponentHolder {
    public static HttpClient component = new HttpClient(new HttpClient.Builder(new HttpClient()));
}
