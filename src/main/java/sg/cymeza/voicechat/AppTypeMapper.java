package sg.cymeza.voicechat;

import com.lorlator.mobile.util.AppSubType;
import com.lorlator.mobile.util.AppType;
import com.lorlator.mobile.util.PlayerRole;

import java.util.ArrayList;
import java.util.List;

/** Converts the room's int app types and roles to the media SDK's enums and back. */
public final class AppTypeMapper {
    private AppTypeMapper() {
    }

    /** The AppType with that ordinal, or null when there is none. */
    public static AppType toAppType(int type) {
        AppType[] values = AppType.values();
        return type >= 0 && type < values.length ? values[type] : null;
    }

    /** The AppSubType with that ordinal, or null when there is none. */
    public static AppSubType toAppSubType(int subType) {
        AppSubType[] values = AppSubType.values();
        return subType >= 0 && subType < values.length ? values[subType] : null;
    }

    public static AppType toYyMediaType(int type) {
        return toAppType(type);
    }

    public static AppSubType appTypeToYyMediaSubType(int subType) {
        return toAppSubType(subType);
    }

    public static int toRoleValue(PlayerRole role) {
        return role == null ? PlayerRole.Unknown.ordinal() : role.ordinal();
    }

    public static int roleToInt(PlayerRole role) {
        return toRoleValue(role);
    }

    /** A fresh list of the servers for the SDK; empty for null. */
    public static ArrayList<Object> toServerList(List<?> servers) {
        return servers == null ? new ArrayList<>() : new ArrayList<>(servers);
    }

    public static ArrayList<Object> toCompatList(List<?> items) {
        return toServerList(items);
    }
}
