package sg.cymeza.voicechat.webcache.core.webapp.models;

/** What a web app bundle needs: load the installed one, apply a patch, or (re)install. */
public enum AppStatus {
    AVAILABLE,
    PATCH,
    NEWEST,
    REINSTALL
}
