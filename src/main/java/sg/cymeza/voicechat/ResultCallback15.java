package sg.cymeza.voicechat;

/** Outcome of an upload-token request: a result code and a message either way. */
public interface ResultCallback15 {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
