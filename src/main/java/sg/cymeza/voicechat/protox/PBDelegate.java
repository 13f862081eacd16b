package sg.cymeza.voicechat.protox;

/** Receives PB responses and errors. */
public abstract class PBDelegate {
    /**
     * Returns an int; onError receives only a code, with no response.
     */
    public abstract int onResponse(PBResponse req);

    public abstract void onError(int code);
}
