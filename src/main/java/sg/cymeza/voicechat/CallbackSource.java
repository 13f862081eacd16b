package sg.cymeza.voicechat;

public abstract class CallbackSource implements Component {

    /**
     * Callback with a single notification method.
     */
    public interface Callback {
        /**
         * Takes no arguments and returns nothing; implementers learn only that the call happened.
         */
        void onDone();
    }

}
