package sg.cymeza.voicechat;

/** The body of an HttpRequest; an OkHttp request body, so OkHttp can send it as it is. */
public abstract class RequestBody extends okhttp3.RequestBody {
    /** When the page load that sent this body began. */
    public long startTime;
    /** Duration in ms of the last step run on the response (the script injection). */
    public long lastEventTime;
}
