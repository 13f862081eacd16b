package sg.cymeza.voicechat;

/**
 * Common base of the plain statistic records (RequestStats); it adds no state of its own.
 */
public abstract class BaseStat {
}
