package sg.cymeza.voicechat;

/** The body of an HttpRequest; an OkHttp request body, so OkHttp can send it as it is. */
public abstract class RequestBody extends okhttp3.RequestBody {
}
