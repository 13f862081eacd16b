package sg.cymeza.voicechat;

/** A backpack listener handed to UserPackageCache.refreshUserPackages. */
public interface BackpackResultCallback extends PackageListCallback {
}
