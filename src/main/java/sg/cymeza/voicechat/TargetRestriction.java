package sg.cymeza.voicechat;

public @interface TargetRestriction {
    int[] allowedTargets();
}
