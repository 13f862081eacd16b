package sg.cymeza.voicechat;

import java.util.Objects;

/** Log line building and the argument checks of the profile edit callbacks. */
public final class LogMessageBuilder2 {
    private LogMessageBuilder2() {
    }

    public static StringBuilder concatWithLong(Object... parts) {
        return LogMessageBuilder.build(parts);
    }

    /** Throws when the view model is missing. */
    public static void requireViewModel(Object viewModel) {
        Objects.requireNonNull(viewModel, "viewModel");
    }
}
