/*
 * Builds OwUrlBase endpoint values. Constructors fill omitted fields with defaults, create splits
 * a separated domain string into the domain list, and from converts the config-package OwUrl of
 * the same name, also parsing its sub-channel string into integers. Both parsers share one rule:
 * split on ';' if present, else on ',', else take the whole non-empty string as one entry.
 */
package sg.cymeza.voicechat.proxy;

import java.util.ArrayList;

public class OwUrl extends OwUrlBase {

    public OwUrl(
            String url) {
        // Defaults used by the shorter forms: no domains, empty tls conf name, 0 for external
        // client and df mode, no sub-channels; each call creates fresh lists, so default-built
        // instances do not share them.
        super(url, new ArrayList<String>(), "", 0, 0, new ArrayList<Integer>());
    }

    public OwUrl(
            String url,
            ArrayList<String> dfDomain) {
        super(url, dfDomain, "", 0, 0, new ArrayList<Integer>());
    }

    public OwUrl(
            String url,
            ArrayList<String> dfDomain,
            String tlsConfName,
            int externalClient) {
        super(url, dfDomain, tlsConfName, externalClient, 0, new ArrayList<Integer>());
    }

    public OwUrl(
            String url,
            ArrayList<String> dfDomain,
            String tlsConfName,
            int externalClient,
            int dfMode) {
        super(url, dfDomain, tlsConfName, externalClient, dfMode, new ArrayList<Integer>());
    }

    public OwUrl(
            String url,
            ArrayList<String> dfDomain,
            String tlsConfName,
            int externalClient,
            int dfMode,
            ArrayList<Integer> subChannel) {
        super(url, dfDomain, tlsConfName, externalClient, dfMode, subChannel);
    }

    public static OwUrl create(String url, String dfDomain) {
        return create(url, dfDomain, "", 0, 0);
    }

    public static OwUrl create(String url, String dfDomain, String tlsConfName, int externalClient) {
        return create(url, dfDomain, tlsConfName, externalClient, 0);
    }

    public static OwUrl create(String url, String dfDomain, String tlsConfName, int externalClient, int dfMode) {
        return create(url, dfDomain, tlsConfName, externalClient, dfMode, new ArrayList<Integer>());
    }

    public static OwUrl create(String url, String dfDomain, String tlsConfName, int externalClient, int dfMode, ArrayList<Integer> subChannel) {
        ArrayList<String> domains = new ArrayList<>();
        // ';' wins over ',': "a,b;c" gives ["a,b", "c"]. Split entries are trimmed but a single
        // value is kept as is, so " a ; b" gives ["a", "b"] while " a " stays " a ". Empty middle
        // parts stay ("a;;b" gives three entries), trailing ones are dropped by String.split, and
        // an empty string gives an empty list.
        if (dfDomain.contains(";")) {
            for (String s : dfDomain.split(";")) {
                domains.add(s.trim());
            }
        } else if (dfDomain.contains(",")) {
            for (String s : dfDomain.split(",")) {
                domains.add(s.trim());
            }
        } else if (!dfDomain.isEmpty()) {
            domains.add(dfDomain);
        }
        return new OwUrl(url, domains, tlsConfName, externalClient, dfMode, subChannel);
    }


    /**
     * As in create, a null domain string throws NullPointerException; a null sub-channel string is
     * instead caught below and leaves no sub-channels.
     */
    public static OwUrl from(sg.cymeza.voicechat.overwall.config.OwUrl owUrl) {
        String successDf = owUrl.getDfDomain();
        ArrayList<String> domains = new ArrayList<>();
        if (successDf.contains(";")) {
            for (String s : successDf.split(";")) {
                domains.add(s.trim());
            }
        } else if (successDf.contains(",")) {
            for (String s : successDf.split(",")) {
                domains.add(s.trim());
            }
        } else if (!successDf.isEmpty()) {
            domains.add(successDf);
        }

        ArrayList<Integer> subChannels = new ArrayList<>();
        String subChannelStr = owUrl.getSubChannel();
        // Parsing stops at the first bad entry, so "1;x;3" gives [1]. A lone value is not trimmed,
        // so " 5" fails and gives an empty list, while "5; 6" gives [5, 6].
        try {
            if (subChannelStr.contains(";")) {
                for (String s : subChannelStr.split(";")) {
                    subChannels.add(Integer.parseInt(s.trim()));
                }
            } else if (subChannelStr.contains(",")) {
                for (String s : subChannelStr.split(",")) {
                    subChannels.add(Integer.parseInt(s.trim()));
                }
            } else if (!subChannelStr.isEmpty()) {
                subChannels.add(Integer.parseInt(subChannelStr));
            }
        } catch (Throwable th) {
            // Malformed sub-channel values are ignored; the entries parsed so far are kept.
        }

        return new OwUrl(owUrl.getUrl(), domains, owUrl.getTlsConfName(), owUrl.getExternalClient(), owUrl.getDfMode(), subChannels);
    }
}
