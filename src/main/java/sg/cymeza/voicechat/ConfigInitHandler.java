package sg.cymeza.voicechat;

import sg.cymeza.voicechat.overwall.config.LoggerProvider;

/** The log sink of the anti-ban config library: writes to the Titan log. */
public final class ConfigInitHandler extends LoggerProvider {
    private final LoggerBridge logger = new LoggerBridge();

    @Override
    public void LogD(String tag, String message) {
        logger.LogD(tag, message);
    }

    @Override
    public void LogE(String tag, String message) {
        logger.LogE(tag, message);
    }

    @Override
    public void LogI(String tag, String message) {
        logger.LogI(tag, message);
    }

    @Override
    public void LogV(String tag, String message) {
        logger.LogV(tag, message);
    }

    @Override
    public void LogW(String tag, String message) {
        logger.LogW(tag, message);
    }
}
