package com.syrovan.core;

import android.os.Handler;
import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.api.HMSdk;
import com.syrovan.utility.AsyncRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's single entry to the platform and the devices. It holds the session's data and the SDK,
 * carries requests to them, and hands each request's result code to the registered handlers:
 * 317/318 alarm read, 328/428 read all, 329 device list refreshed, 521/621 delete device, 522/622
 * rename, 323/423 share, 324/424 unshare, 540/640 upgrade information.
 */
public final class AppManager
{
    /** Alarms and system messages are loaded in pages of this size. */
    public static final int PAGE_SIZE = 10;

    private static AppManager instance = null;

    private final AppData data = new AppData();

    private final HMSdk sdk = new HMSdk();

    private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

    private String errorMessage = "";

    private String capturePath;

    /** Starts a fresh manager for this process (called by the application at start). */
    public static synchronized void init()
    {
        instance = new AppManager();
    }

    public static synchronized AppManager getInstance()
    {
        if (instance == null)
        {
            instance = new AppManager();
        }
        return instance;
    }

    public AppData getData()
    {
        return data;
    }

    public AppData.UserInfo getUserInfo()
    {
        return data.session.userInfo;
    }

    public HMSdk getSdk()
    {
        return sdk;
    }

    /** The platform's text for the last failed request. */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setCapturePath(String path)
    {
        capturePath = path;
    }

    public String getCapturePath()
    {
        return capturePath;
    }

    /** Registers a handler for the result codes; HMActivity does this for its handlers. */
    public void addHandler(Handler handler)
    {
        if (handler != null && !handlers.contains(handler))
        {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler)
    {
        handlers.remove(handler);
    }

    private void send(int what, Object obj)
    {
        for (Handler handler : handlers)
        {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    /** Sends success when the platform answered 0, else failure with its error text kept. */
    private void report(int result, int success, int failure, Object obj)
    {
        errorMessage = result == 0 ? "" : sdk.getLastError();
        send(result == 0 ? success : failure, obj);
    }

    // ---------------------------------------------------------------- account

    /**
     * Signs in to the platform: 0 signed in (the device list and unread count are loaded), 2 an old
     * account that has to be upgraded, -1 refused (getErrorMessage tells why).
     */
    public int login(String user, String password)
    {
        int result = sdk.login(user, password);
        errorMessage = sdk.getLastError();
        if (result == 0)
        {
            data.session.account.user = user;
            data.session.account.password = password;
            loadDevices();
            data.currentIndex = 0;
            data.session.userInfo.unreadAlarmCount = sdk.getUnreadAlarmCount(user);
        }
        return result;
    }

    /** Replaces an old account with a new one: 0 on success. */
    public int upgradeUser(String oldUser, String oldPassword, String user, String password)
    {
        int result = sdk.upgradeUser(oldUser, oldPassword, user, password);
        errorMessage = sdk.getLastError();
        return result;
    }

    // ---------------------------------------------------------------- devices

    private void loadDevices()
    {
        ChannelInfo current = data.getCurrentDevice();
        List<ChannelInfo> fresh = new ArrayList<ChannelInfo>();
        for (int nodeId : sdk.getNodeList(data.session.account.user))
        {
            HMSdk.Device node = sdk.getNode(nodeId);
            ChannelInfo channel = new ChannelInfo();
            channel.nodeId = nodeId;
            channel.id = node.id;
            channel.name = node.name;
            channel.enabled = node.enabled;
            channel.deviceId = node.deviceId;
            channel.deviceType = node.deviceType;
            channel.sn = node.sn;
            channel.channelCount = node.channelCount;
            channel.guid = node.guid;
            channel.shareCode = node.shareCode;
            channel.shared = node.shareState == 4;
            channel.isP2p = node.p2p;
            channel.p2pId = node.p2pId;
            channel.version = node.version;
            channel.hardwareVersion = node.hardwareVersion;
            channel.upgradeState = node.upgradeState;
            if (current != null && current.nodeId == nodeId)
            {
                channel.deviceHandle = current.deviceHandle;
                channel.loggedIn = current.loggedIn;
                channel.upgradeInfo = current.upgradeInfo;
                channel.upgrading = current.upgrading;
                data.currentIndex = fresh.size();
            }
            fresh.add(channel);
        }
        synchronized (data.deviceList)
        {
            data.deviceList.clear();
            data.deviceList.addAll(fresh);
        }
    }

    /** Reloads the device list from the platform, then sends 329. */
    public void refreshDevices()
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                loadDevices();
                data.deviceListState.changed = true;
                send(329, null);
            }
        });
    }

    public int getDeviceType(int nodeId)
    {
        return sdk.getDeviceType(nodeId);
    }

    public String getDeviceId(int nodeId)
    {
        return sdk.getDeviceId(nodeId);
    }

    public String getName(int nodeId)
    {
        return sdk.getNodeName(nodeId);
    }

    public String getSerialNumber(int nodeId)
    {
        return sdk.getSerialNumber(nodeId);
    }

    public int getChannelCount(int nodeId)
    {
        return sdk.getChannelCount(nodeId);
    }

    public String getGuid(int nodeId)
    {
        return sdk.getGuid(nodeId);
    }

    public String getShareCode(int nodeId)
    {
        return sdk.getShareCode(nodeId);
    }

    public int getShareState(int nodeId)
    {
        return sdk.getShareState(nodeId);
    }

    public int getUpgradeState(int nodeId)
    {
        return sdk.getUpgradeState(nodeId);
    }

    public String getVersion(int nodeId)
    {
        return sdk.getVersion(nodeId);
    }

    public String getHardwareVersion(int nodeId)
    {
        return sdk.getHardwareVersion(nodeId);
    }

    /** Logs in to the current device and keeps its handle: 0 on success, -1 when it is offline. */
    public int loginDevice(int loginMode, int timeout)
    {
        ChannelInfo device = data.getCurrentDevice();
        int handle = device == null ? -1 : sdk.loginEx(device.sn, loginMode, timeout);
        if (handle == -1)
        {
            errorMessage = sdk.getLastError();
            return -1;
        }
        device.deviceHandle = handle;
        return 0;
    }

    /** The number of device logins still open. */
    public int getConnectionCount()
    {
        return sdk.getConnectionCount();
    }

    /** Reads the current device's alarm switch into alarmOn: 1 on, 0 off, -1 not logged in. */
    public int queryDeviceState()
    {
        ChannelInfo device = data.getCurrentDevice();
        int state = sdk.getAlarmState(device.deviceHandle);
        if (state != -1)
        {
            device.alarmOn = state == 1;
        }
        return state;
    }

    /** The current device's scheduled arming: 1 on, 0 off, -1 not logged in. */
    public int queryArrangeState()
    {
        return sdk.getArrangeState(data.getCurrentDevice().deviceHandle);
    }

    /** Switches the current device's alarms: 0 on success. */
    public int setAlarmEnabled(boolean enabled)
    {
        ChannelInfo device = data.getCurrentDevice();
        int result = sdk.setAlarmState(device.deviceHandle, enabled);
        if (result == 0)
        {
            device.alarmOn = enabled;
        }
        return result;
    }

    /** Deletes a P2P device by its P2P id: 521 or 621. */
    public void deleteP2pDevice(final String p2pId)
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                report(sdk.deleteP2pDevice(p2pId), 521, 621, null);
            }
        });
    }

    /** Deletes a device by its id: 521 or 621. */
    public void deleteIpcDevice(final int id)
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                report(sdk.deleteDevice(id), 521, 621, null);
            }
        });
    }

    /** Renames the current device: 522 or 622. */
    public void modifyDeviceName(final String name)
    {
        final int nodeId = data.getCurrentDevice().nodeId;
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                report(sdk.renameDevice(nodeId, name), 522, 622, null);
            }
        });
    }

    /** Shares a device to the live list: 323 with the share code, or 423. */
    public void shareDevice(final HMDefines.ShareDeviceInfo info)
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                String code = sdk.shareDevice(info);
                report(code == null ? -1 : 0, 323, 423, code);
            }
        });
    }

    /** Stops sharing the current device: 324 or 424. */
    public void unshareDevice()
    {
        final String guid = data.getCurrentDevice().guid;
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                report(sdk.unshareDevice(guid), 324, 424, null);
            }
        });
    }

    /** The devices shared to the public live list. */
    public List<HMDefines.LiveShowInfo> getLiveShows()
    {
        return sdk.getLiveShows();
    }

    /** Asks the platform for the current device's new firmware: 540 (kept in upgradeInfo) or 640. */
    public void requestUpgradeInfo()
    {
        final ChannelInfo device = data.getCurrentDevice();
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                HMDefines.UpgradeSystemInfo info = sdk.getNewVersionInfo(device.nodeId);
                if (info != null)
                {
                    device.upgradeInfo = info;
                }
                report(info == null ? -1 : 0, 540, 640, info);
            }
        });
    }

    // ---------------------------------------------------------------- messages

    /**
     * One page (from 0) of the user's alarms; the unread count is refreshed with the first (a later
     * page must not undo the count that taps lowered meanwhile).
     */
    public List<HMDefines.AlarmHistoryInfo> getAlarmList(int page)
    {
        String user = data.session.account.user;
        if (page == 0)
        {
            data.session.userInfo.unreadAlarmCount = sdk.getUnreadAlarmCount(user);
        }
        return sdk.getAlarmList(user, page, PAGE_SIZE);
    }

    /** One page (from 0) of the system messages. */
    public List<HMDefines.SysNotificationInfo> getSysMessageList(int page)
    {
        return sdk.getSysNotifications(page, PAGE_SIZE);
    }

    /** Marks an alarm read on the platform, then sends 318 (the caller has lowered the unread count). */
    public void markAlarmRead(final int id)
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (sdk.markAlarmRead(id) == 0)
                {
                    send(318, null);
                }
            }
        });
    }

    /** Marks all the user's alarms read: 328 or 428. */
    public void readAllAlarms()
    {
        AsyncRunner.execute(new Runnable()
        {
            @Override
            public void run()
            {
                report(sdk.readAllAlarms(data.session.account.user), 328, 428, null);
            }
        });
    }

    /** Deletes an alarm on the platform: 0 on success, else getErrorMessage tells why. */
    public int deleteAlarm(int id)
    {
        int result = sdk.deleteAlarm(id);
        errorMessage = result == 0 ? "" : sdk.getLastError();
        return result;
    }
}
