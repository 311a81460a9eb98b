package com.syrovan.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's data: the signed-in account, the device list with its current device, and the
 * lists that the browsers and downloads share.
 */
public final class AppData
{
    public static final class Account
    {
        public String user = "";
        public String password = "";
    }

    public static final class UserInfo
    {
        public int unreadAlarmCount;
    }

    public static final class Session
    {
        public final Account account = new Account();
        public final UserInfo userInfo = new UserInfo();
        /** Set while the live show list is open. */
        public boolean liveShow;
        /** Hands the whole channel to the live view instead of its id and name. */
        public boolean playByChannel;
    }

    public static final class DeviceListState
    {
        public boolean changed;
    }

    public static final class ShareListState
    {
        public boolean needRefresh;
    }

    public final Session session = new Session();
    /** ChannelInfo entries. */
    public final List deviceList = new ArrayList();
    public int currentIndex;
    public final DeviceListState deviceListState = new DeviceListState();
    public final ShareListState shareList = new ShareListState();
    /** Queued SD-card records (RemoteFileInfo); the first one downloads, and failures clear it. */
    public final List downloadList = new ArrayList();
    /** The SD-card records (RemoteFileInfo) that the SD browser pages through. */
    public final List remoteImageList = new ArrayList();
    /** The cloud entries that the cloud browser pages through. */
    public final List cloudList = new ArrayList();
    public String productType = "";

    public ChannelInfo getCurrentDevice()
    {
        if (currentIndex >= 0 && currentIndex < deviceList.size())
        {
            return (ChannelInfo) deviceList.get(currentIndex);
        }
        return null;
    }

    public void select(int position)
    {
        currentIndex = position;
    }
}
