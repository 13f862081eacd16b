package sg.cymeza.voicechat;

/**
 * The type SharedStatisticsManager supplies; nothing calls a member of it.
 */
public final class StatisticsStore {
}
