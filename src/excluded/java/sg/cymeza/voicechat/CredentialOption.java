/*
 * Abstract UserStatsProvider whose subclasses supply one response option and one request option.
 */
package sg.cymeza.voicechat;

public abstract class CredentialOption implements UserStatsProvider {
    public abstract UserStatsProvider.ItemX getResponseOption();

    public abstract UserStatsProvider.ItemZ getRequestOption();
}
