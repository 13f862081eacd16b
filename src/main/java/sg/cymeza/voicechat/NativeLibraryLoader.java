package sg.cymeza.voicechat;

import sg.evreria.mobile.so_pack_linker.PackLinker;

public final class NativeLibraryLoader {
    public static final void loadLibrary(String str) {
        try {
            PackLinker.loadLibrary(str);
        } catch (UnsatisfiedLinkError unused) {
            // Fall back to the relinker when the packed library cannot be linked
            NativeLibraryRelinker relinker = new NativeLibraryRelinker();
            relinker.forceLoad = true;
            relinker.loadLibrary(AppContextHolder.getContext(), str);
        }
    }
}
