package sg.cymeza.voicechat;

// Reports a failed tag list request and clears the pending state.
public final class TagsFetchFailureTask implements Runnable {
    public final TagHolder outer;
    public final int resCode;

    public TagsFetchFailureTask(TagHolder outer, int resCode) {
        this.outer = outer;
        this.resCode = resCode;
    }

    /**
     * Logs and dispatches the code, drops the pending callbacks for this key, and clears loading
     * last, once listeners already have the result.
     */
    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("getTagList from server fail, resCode = ");
        int code = this.resCode;
        PacketErrorLogger.appendAndLog(sb, code, "TagsPuller");
        RoomPrepareCache tagsPager = this.outer.owner;
        tagsPager.dispatchResult(code);
        tagsPager.pendingCallbacks.remove(this.outer.requestKey);
        this.outer.owner.loading = false;
    }
}
