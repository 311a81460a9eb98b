package com.syrovan.core;

import com.syrovan.api.HMDefines;

/**
 * One device of the user's list (a camera and its channel), as the screens read it.
 */
public final class ChannelInfo
{
    public int id;
    public int nodeId;
    public String name;
    public boolean enabled;
    public String deviceId;
    public int deviceType;
    /** The serial number the device is logged in with. */
    public String sn;
    public int channelCount;
    public Object abilityInfo;
    public String guid;
    public String shareCode;
    public boolean shared;
    public boolean isP2p;
    public String p2pId;
    public String version;
    public String hardwareVersion;
    public HMDefines.UpgradeSystemInfo upgradeInfo;
    /** 0 up to date, 1 new firmware offered, 2 upgrading. */
    public int upgradeState;
    public int upgradeStatus;
    public boolean upgrading;
    public boolean loggedIn;
    /** 0 logs in by device id when needed. */
    public int loginMode;
    /** The open device login, 0 when none. */
    public int deviceHandle;
    public boolean arrangeOn;
    public boolean alarmOn;
}
