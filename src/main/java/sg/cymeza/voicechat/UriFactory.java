package sg.cymeza.voicechat;

import android.net.Uri;

/**
 * The Phenotype content-provider URI that holds a package's flag overrides. Callers reach it under
 * several names, all of which return the same URI.
 */
public final class UriFactory {
    private UriFactory() {
    }

    public static Uri getContentProviderUri(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }

    public static Uri getContentUri(String packageName) {
        return getContentProviderUri(packageName);
    }

    public static Uri contentUriFor(String packageName) {
        return getContentProviderUri(packageName);
    }

    public static Uri forPackage(String packageName) {
        return getContentProviderUri(packageName);
    }

    public static Uri buildUri(String packageName) {
        return getContentProviderUri(packageName);
    }

    public static Uri build(String packageName) {
        return getContentProviderUri(packageName);
    }

    public static Uri create(String packageName) {
        return getContentProviderUri(packageName);
    }
}
