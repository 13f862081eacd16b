/*
 * Local implementation of IBackupLbsConfig backed by five public lists that start empty and are
 * filled by writing to the fields. Each list getter returns the field's own list, not a copy, so
 * entries added through the field or through a returned list show up in every later call.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;

import sg.cymeza.voicechat.overwall.config.IBackupLbsConfig;

public class LocalBackupLbsConfig extends IBackupLbsConfig {
    public ArrayList<String> hardcodeIps = new ArrayList<>();
    public ArrayList<String> backupIps = new ArrayList<>();
    public ArrayList<String> hostNames = new ArrayList<>();
    public ArrayList<String> ipUrls = new ArrayList<>();
    /**
     * Ports are stored as boxed Short values, so they are limited to the short range, which tops
     * out at 32767.
     */
    public ArrayList<Short> ports = new ArrayList<>();

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final ArrayList<String> getHardcodeIps() {
        return this.hardcodeIps;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final ArrayList<String> getBackupIps() {
        return this.backupIps;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final ArrayList<String> getHostNames() {
        return this.hostNames;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final ArrayList<String> getIpUrls() {
        return this.ipUrls;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final ArrayList<Short> getPorts() {
        return this.ports;
    }

    /**
     * These last four getters return constants and do not depend on what the lists hold.
     */
    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final short getBackupIpVersion() {
        return 0;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final short getHardCodeIpVersion() {
        return 0;
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final String getTags() {
        return "";
    }

    @Override // sg.cymeza.voicechat.overwall.config.IBackupLbsConfig
    public final int getSwitch() {
        return 0;
    }
}
