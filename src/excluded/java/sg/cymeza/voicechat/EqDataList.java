package sg.cymeza.voicechat;

/**
 * A zpb typed to ExitStatsRecord; it adds no members.
 */
public final class EqDataList extends zpb<ExitStatsRecord> {
}
