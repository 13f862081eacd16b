/*
 * Supplies the log and statistics URLs from the config's title and description; config must be set
 * before either getter is called.
 */
package sg.cymeza.voicechat;

public final class RandomUrlProvider extends EmptyDomainConfig {

    public ChatConfig config;

    @Override
    public final String getRandomLogUrl() {
        return config.title;
    }

    @Override
    public final String getRandomStatisticsUrl() {
        return config.description;
    }
}
