package com.syrovan.api;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera SDK and the vendor's platform behind it (a device and a server, not
 * rebuilt). It keeps users, devices, alarms and system messages in memory, loaded from
 * platform.json beside it, and plays a device: logins, remote playback whose time advances with
 * the clock, downloads, pictures and captures written as real files, local playback of those files,
 * storage cards, settings and a firmware upgrade that steps through its phases. Only the calls the
 * app makes are here.
 */
public final class HMSdk
{
    /** One platform user. */
    static final class User
    {
        String password;
        boolean old;
    }

    /** One device as the platform and the device itself know it. */
    public static final class Device
    {
        public int nodeId, id, deviceType, channelCount, shareState, upgradeState, arrangeState;
        public String owner, name, deviceId, sn, p2pId, guid, shareCode, shareContent, version, hardwareVersion;
        public String newVersion, releaseNotes;
        public boolean online, p2p, enabled, recordEnabled, alarmEnabled;
        public List<HMDefines.DiskInfo> disks = new ArrayList<HMDefines.DiskInfo>();
        /** Upgrade phase reached (0 none) and the phase at which it fails (0 never). */
        public int upgradePhase, upgradeProgress, upgradeFailPhase;
    }

    private final Map<String, User> users = new HashMap<String, User>();
    public final Map<Integer, Device> devices = new LinkedHashMap<Integer, Device>();
    public final List<HMDefines.AlarmHistoryInfo> alarms = new ArrayList<HMDefines.AlarmHistoryInfo>();
    private final Map<Integer, String> alarmOwners = new HashMap<Integer, String>();
    public final List<HMDefines.SysNotificationInfo> sysMessages = new ArrayList<HMDefines.SysNotificationInfo>();

    private String lastError = "";
    private int nextHandle = 1;
    /** login handle -> node id */
    private final Map<Integer, Integer> logins = new HashMap<Integer, Integer>();

    public HMSdk()
    {
        try
        {
            InputStream in = HMSdk.class.getResourceAsStream("platform.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            load(new JSONObject(out.toString("UTF-8")));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("platform.json", e);
        }
    }

    private void load(JSONObject root) throws Exception
    {
        JSONArray list = root.getJSONArray("users");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject o = list.getJSONObject(i);
            User user = new User();
            user.password = o.getString("password");
            user.old = o.optBoolean("old");
            users.put(o.getString("user"), user);
        }
        list = root.getJSONArray("devices");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject o = list.getJSONObject(i);
            Device d = new Device();
            d.nodeId = o.getInt("nodeId");
            d.id = o.getInt("id");
            d.owner = o.getString("owner");
            d.name = o.getString("name");
            d.deviceId = o.getString("deviceId");
            d.sn = o.getString("sn");
            d.deviceType = o.getInt("deviceType");
            d.online = o.getBoolean("online");
            d.p2p = o.getBoolean("p2p");
            d.p2pId = o.getString("p2pId");
            d.guid = o.getString("guid");
            d.channelCount = o.getInt("channelCount");
            d.enabled = o.getBoolean("enabled");
            d.shareCode = o.getString("shareCode");
            d.shareState = o.getInt("shareState");
            d.shareContent = o.optString("shareContent");
            d.upgradeState = o.getInt("upgradeState");
            d.version = o.getString("version");
            d.hardwareVersion = o.getString("hardwareVersion");
            d.newVersion = o.getString("newVersion");
            d.releaseNotes = o.getString("releaseNotes");
            d.recordEnabled = o.getBoolean("recordEnabled");
            d.alarmEnabled = o.getBoolean("alarmEnabled");
            d.arrangeState = o.getInt("arrangeState");
            JSONArray disks = o.getJSONArray("disks");
            for (int j = 0; j < disks.length(); j++)
            {
                JSONObject k = disks.getJSONObject(j);
                HMDefines.DiskInfo disk = new HMDefines.DiskInfo();
                disk.devName = k.getString("devName");
                disk.state = k.getInt("state");
                disk.totalSize = k.getLong("totalSize");
                disk.freeSize = k.getLong("freeSize");
                d.disks.add(disk);
            }
            devices.put(d.nodeId, d);
        }
        list = root.getJSONArray("alarms");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject o = list.getJSONObject(i);
            HMDefines.AlarmHistoryInfo a = new HMDefines.AlarmHistoryInfo();
            a.id = o.getInt("id");
            a.sn = o.getString("sn");
            a.devicename = o.getString("devicename");
            a.content = o.getString("content");
            a.time = o.getString("time");
            a.state = o.getInt("state");
            a.ImageUrl = o.optString("image", "");
            alarms.add(a);
            alarmOwners.put(a.id, o.getString("owner"));
        }
        list = root.getJSONArray("sysMessages");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject o = list.getJSONObject(i);
            HMDefines.SysNotificationInfo m = new HMDefines.SysNotificationInfo();
            m.title = o.getString("title");
            m.content = o.getString("content");
            m.time = o.getString("time");
            sysMessages.add(m);
        }
    }

    /** The last platform error text ("" after a success). */
    public String getLastError()
    {
        return lastError;
    }

    private int fail(String error)
    {
        lastError = error;
        return -1;
    }

    private int ok()
    {
        lastError = "";
        return 0;
    }

    // ---------------------------------------------------------------- platform: account

    /** 0: logged in; 2: an old account that must be upgraded; -1: refused (see getLastError). */
    public int login(String user, String password)
    {
        User u = users.get(user);
        if (u == null)
        {
            return fail("用户不存在");
        }
        if (!u.password.equals(password))
        {
            return fail("密码错误");
        }
        if (u.old)
        {
            lastError = "老用户需要升级";
            return 2;
        }
        return ok();
    }

    /** Creates a new account in place of an old one. */
    public int upgradeUser(String oldUser, String oldPassword, String user, String password)
    {
        User u = users.get(oldUser);
        if (u == null || !u.old || !u.password.equals(oldPassword))
        {
            return fail("老用户信息错误");
        }
        if (user.trim().isEmpty() || password.trim().isEmpty())
        {
            return fail("新用户名或密码不能为空");
        }
        if (users.containsKey(user) && !user.equals(oldUser))
        {
            return fail("用户已存在");
        }
        users.remove(oldUser);
        User fresh = new User();
        fresh.password = password;
        users.put(user, fresh);
        for (Device d : devices.values())
        {
            if (d.owner.equals(oldUser))
            {
                d.owner = user;
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- platform: devices

    /** The node ids of a user's devices, in list order. */
    public List<Integer> getNodeList(String user)
    {
        List<Integer> nodes = new ArrayList<Integer>();
        for (Device d : devices.values())
        {
            if (d.owner.equals(user))
            {
                nodes.add(d.nodeId);
            }
        }
        return nodes;
    }

    /** The device behind a node id, or null. */
    public Device getNode(int nodeId)
    {
        return devices.get(nodeId);
    }

    public int getDeviceType(int nodeId)
    {
        return devices.get(nodeId).deviceType;
    }

    public String getDeviceId(int nodeId)
    {
        return devices.get(nodeId).deviceId;
    }

    public String getNodeName(int nodeId)
    {
        return devices.get(nodeId).name;
    }

    public String getSerialNumber(int nodeId)
    {
        return devices.get(nodeId).sn;
    }

    public int getChannelCount(int nodeId)
    {
        return devices.get(nodeId).channelCount;
    }

    public String getGuid(int nodeId)
    {
        return devices.get(nodeId).guid;
    }

    public String getShareCode(int nodeId)
    {
        return devices.get(nodeId).shareCode;
    }

    public int getShareState(int nodeId)
    {
        return devices.get(nodeId).shareState;
    }

    public int getUpgradeState(int nodeId)
    {
        return devices.get(nodeId).upgradeState;
    }

    public String getVersion(int nodeId)
    {
        return devices.get(nodeId).version;
    }

    public String getHardwareVersion(int nodeId)
    {
        return devices.get(nodeId).hardwareVersion;
    }

    private Device byId(int id)
    {
        for (Device d : devices.values())
        {
            if (d.id == id)
            {
                return d;
            }
        }
        return null;
    }

    public int deleteDevice(int id)
    {
        Device d = byId(id);
        if (d == null)
        {
            return fail("设备不存在");
        }
        devices.remove(d.nodeId);
        return ok();
    }

    public int deleteP2pDevice(String p2pId)
    {
        for (Device d : devices.values())
        {
            if (d.p2p && d.p2pId.equals(p2pId))
            {
                devices.remove(d.nodeId);
                return ok();
            }
        }
        return fail("设备不存在");
    }

    public int renameDevice(int nodeId, String name)
    {
        Device d = devices.get(nodeId);
        if (d == null || name == null || name.length() == 0)
        {
            return fail("名称无效");
        }
        d.name = name;
        return ok();
    }

    /** Shares a device publicly; returns its share code, or null. */
    public String shareDevice(HMDefines.ShareDeviceInfo info)
    {
        for (Device d : devices.values())
        {
            if (d.guid.equals(info.guid))
            {
                d.shareState = 4;
                d.shareContent = info.content;
                d.shareCode = "share-" + d.deviceId;
                ok();
                return d.shareCode;
            }
        }
        fail("设备不存在");
        return null;
    }

    public int unshareDevice(String guid)
    {
        for (Device d : devices.values())
        {
            if (d.guid.equals(guid) && d.shareState == 4)
            {
                d.shareState = 0;
                d.shareCode = "";
                return ok();
            }
        }
        return fail("设备未分享");
    }

    /** The devices that are shared to the public live list. */
    public List<HMDefines.LiveShowInfo> getLiveShows()
    {
        List<HMDefines.LiveShowInfo> shows = new ArrayList<HMDefines.LiveShowInfo>();
        for (Device d : devices.values())
        {
            if (d.shareState == 4)
            {
                HMDefines.LiveShowInfo show = new HMDefines.LiveShowInfo();
                show.nodeId = d.nodeId;
                show.name = d.name;
                show.content = d.shareContent;
                shows.add(show);
            }
        }
        return shows;
    }

    /** The platform's newest firmware for a node, or null when it has none. */
    public HMDefines.UpgradeSystemInfo getNewVersionInfo(int nodeId)
    {
        Device d = devices.get(nodeId);
        if (d == null || d.newVersion.length() == 0)
        {
            fail("没有新版本");
            return null;
        }
        HMDefines.UpgradeSystemInfo info = new HMDefines.UpgradeSystemInfo();
        info.version = d.newVersion;
        info.releaseNotes = d.releaseNotes;
        ok();
        return info;
    }

    // ---------------------------------------------------------------- platform: messages

    /** Set by a test: the platform's alarm service fails (read all, delete) as on a server error. */
    public boolean alarmServiceDown;

    /** One page (from 0) of a user's alarms, newest first. */
    public List<HMDefines.AlarmHistoryInfo> getAlarmList(String user, int page, int pageSize)
    {
        List<HMDefines.AlarmHistoryInfo> mine = new ArrayList<HMDefines.AlarmHistoryInfo>();
        for (HMDefines.AlarmHistoryInfo a : alarms)
        {
            if (user.equals(alarmOwners.get(a.id)))
            {
                mine.add(copy(a));
            }
        }
        return page(mine, page, pageSize);
    }

    private static HMDefines.AlarmHistoryInfo copy(HMDefines.AlarmHistoryInfo a)
    {
        HMDefines.AlarmHistoryInfo c = new HMDefines.AlarmHistoryInfo();
        c.id = a.id;
        c.sn = a.sn;
        c.devicename = a.devicename;
        c.content = a.content;
        c.time = a.time;
        c.state = a.state;
        c.ImageUrl = a.ImageUrl;
        return c;
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize)
    {
        int from = Math.min(all.size(), page * pageSize);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public int getUnreadAlarmCount(String user)
    {
        int count = 0;
        for (HMDefines.AlarmHistoryInfo a : alarms)
        {
            if (user.equals(alarmOwners.get(a.id)) && a.state == 0)
            {
                count++;
            }
        }
        return count;
    }

    private HMDefines.AlarmHistoryInfo alarm(int id)
    {
        for (HMDefines.AlarmHistoryInfo a : alarms)
        {
            if (a.id == id)
            {
                return a;
            }
        }
        return null;
    }

    public int markAlarmRead(int id)
    {
        HMDefines.AlarmHistoryInfo a = alarm(id);
        if (a == null)
        {
            return fail("无报警信息");
        }
        a.state = 2;
        return ok();
    }

    public int readAllAlarms(String user)
    {
        if (alarmServiceDown)
        {
            return fail("服务器错误");
        }
        if (!users.containsKey(user))
        {
            return fail("用户不存在");
        }
        for (HMDefines.AlarmHistoryInfo a : alarms)
        {
            if (user.equals(alarmOwners.get(a.id)))
            {
                a.state = 2;
            }
        }
        return ok();
    }

    public int deleteAlarm(int id)
    {
        HMDefines.AlarmHistoryInfo a = alarm(id);
        if (alarmServiceDown)
        {
            return fail("服务器错误");
        }
        if (a == null)
        {
            return fail("无报警信息");
        }
        alarms.remove(a);
        return ok();
    }

    /** One page (from 0) of system notifications. */
    public List<HMDefines.SysNotificationInfo> getSysNotifications(int page, int pageSize)
    {
        return page(sysMessages, page, pageSize);
    }

    // ---------------------------------------------------------------- device: login

    /** Logs in to the device with that serial number; -1 when it is unknown or offline. */
    public int loginEx(String sn, int loginMode, int timeout)
    {
        for (Device d : devices.values())
        {
            if (d.sn.equals(sn))
            {
                if (!d.online)
                {
                    return fail("设备不在线");
                }
                int handle = nextHandle++;
                logins.put(handle, d.nodeId);
                ok();
                return handle;
            }
        }
        return fail("设备不存在");
    }

    public int logout(int handle)
    {
        return logins.remove(handle) == null ? -1 : 0;
    }

    /** The number of open device logins. */
    public int getConnectionCount()
    {
        return logins.size();
    }

    /** The device behind a login handle, or null when the handle is not logged in. */
    public Device device(int handle)
    {
        Integer node = logins.get(handle);
        return node == null ? null : devices.get(node);
    }

    // ---------------------------------------------------------------- device: remote playback

    private long remoteStartTime, remoteOffset, remoteClock, remoteLength;
    private boolean remotePlaying;

    /** Plays a window of the device's recording; its time starts at the window's start. */
    public int startRemotePlayback(int handle, HMDefines.RemotePlaybackParm parm, HMDefines.RemotePlaybackRes res)
    {
        if (device(handle) == null || parm.stopTime <= parm.startTime)
        {
            return fail("回放失败");
        }
        remoteStartTime = parm.startTime;
        remoteLength = parm.stopTime - parm.startTime;
        remoteOffset = 0;
        remoteClock = SystemClock.uptimeMillis();
        remotePlaying = true;
        res.recordLength = (int) remoteLength;
        ok();
        return handle;
    }

    /** The start time of the window being played, 0 when nothing plays. */
    public long getRemoteStartPlayTime()
    {
        return remotePlaying ? remoteStartTime : 0;
    }

    /** ms played since the window's start (advances with the clock), 0 when nothing plays. */
    public long getRemoteCurrentTime()
    {
        if (!remotePlaying)
        {
            return 0;
        }
        long now = SystemClock.uptimeMillis();
        remoteOffset = Math.min(remoteLength, remoteOffset + now - remoteClock);
        remoteClock = now;
        return Math.max(1, remoteOffset);
    }

    public int seekRemotePlayback(int handle, long offsetMs)
    {
        if (!remotePlaying)
        {
            return -1;
        }
        remoteOffset = Math.max(0, Math.min(remoteLength, offsetMs));
        remoteClock = SystemClock.uptimeMillis();
        return 0;
    }

    public int stopRemotePlayback(int handle)
    {
        remotePlaying = false;
        return 0;
    }

    /** A frame of the remote playback as JPEG bytes, or null when nothing plays. */
    public byte[] remoteCapture(int handle)
    {
        return remotePlaying ? frame(Color.DKGRAY) : null;
    }

    // ---------------------------------------------------------------- device: live view

    /** Starts the live stream of a channel; returns a stream handle or -1. */
    public int startRealPlay(int handle, int channel)
    {
        Device d = device(handle);
        if (d == null || channel < 0 || channel >= d.channelCount)
        {
            return fail("打开视频失败");
        }
        ok();
        return handle;
    }

    public int stopRealPlay(int streamHandle)
    {
        return 0;
    }

    // ---------------------------------------------------------------- device: downloads

    private long downloadLength, downloadDone;
    private String downloadPath;
    private boolean downloading;

    /** Downloads a window of the recording into path; progress advances one quarter per query. */
    public int startDownloadRemotePlayback(int handle, HMDefines.RemotePlaybackParm parm, HMDefines.RemotePlaybackRes res,
        String path)
    {
        if (device(handle) == null || parm.stopTime <= parm.startTime)
        {
            return fail("下载失败");
        }
        try
        {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(("HMV " + parm.startTime + " " + parm.stopTime + "\n").getBytes("UTF-8"));
            out.close();
        }
        catch (Exception e)
        {
            return fail("下载失败");
        }
        downloadPath = path;
        downloadLength = parm.stopTime - parm.startTime;
        downloadDone = 0;
        downloading = true;
        res.recordLength = (int) downloadLength;
        ok();
        return handle;
    }

    /** ms downloaded so far; -1 once the whole window is written, -2 when the file is gone. */
    public long getRemoteCurrentDownloadTime()
    {
        if (!downloading)
        {
            return downloadDone >= downloadLength && downloadLength > 0 ? -1 : -2;
        }
        if (!new File(downloadPath).exists())
        {
            downloading = false;
            downloadLength = 0;
            return -2;
        }
        downloadDone = Math.min(downloadLength, downloadDone + Math.max(1, downloadLength / 4));
        if (downloadDone >= downloadLength)
        {
            downloading = false;
            return -1;
        }
        return downloadDone;
    }

    public int stopDownloadRemotePlayback(int handle)
    {
        downloading = false;
        return 0;
    }

    private int nextPicture = 1;
    private final Map<Integer, String> pictureDownloads = new HashMap<Integer, String>();

    /** Writes the device's picture fileName as a JPEG at path; returns a download id or 0. */
    public int startDownloadSDPic(int handle, String fileName, String path)
    {
        if (device(handle) == null)
        {
            fail("设备不在线");
            return 0;
        }
        if (!writeFile(path, frame(Color.rgb(30, 90, 160))))
        {
            return 0;
        }
        int id = nextPicture++;
        pictureDownloads.put(id, path);
        ok();
        return id;
    }

    public int stopDownloadSDPic(int id)
    {
        return pictureDownloads.remove(id) == null ? -1 : 0;
    }

    // ---------------------------------------------------------------- local playback

    private final Map<Integer, long[]> localPlays = new HashMap<Integer, long[]>();

    /** Opens a downloaded file; its length comes from the window written in it. -1 on failure. */
    public int startLocalPlayback(String path, HMDefines.LocalPlaybackRes res)
    {
        try
        {
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(path));
            String[] header = reader.readLine().split(" ");
            reader.close();
            long length = Long.parseLong(header[2]) - Long.parseLong(header[1]);
            int handle = nextHandle++;
            // length, played ms, clock at last update, playing (1) or paused (0)
            localPlays.put(handle, new long[] {length, 0, SystemClock.uptimeMillis(), 1});
            res.recordLength = (int) length;
            return handle;
        }
        catch (Exception e)
        {
            return -1;
        }
    }

    private long[] local(int handle)
    {
        long[] play = localPlays.get(handle);
        if (play != null && play[3] == 1)
        {
            long now = SystemClock.uptimeMillis();
            play[1] = Math.min(play[0], play[1] + now - play[2]);
            play[2] = now;
        }
        return play;
    }

    /** The position as a percentage (0 to 100) of the clip. */
    public double getLocalPlaybackpostion(int handle)
    {
        long[] play = local(handle);
        return play == null || play[0] == 0 ? 0 : play[1] * 100.0 / play[0];
    }

    public int setLocalPlaybackpostion(int handle, double percent)
    {
        long[] play = local(handle);
        if (play == null)
        {
            return -1;
        }
        play[1] = (long) (play[0] * Math.max(0, Math.min(100, percent)) / 100);
        play[2] = SystemClock.uptimeMillis();
        return 0;
    }

    public int pauseLocalPlayback(int handle)
    {
        long[] play = local(handle);
        if (play == null)
        {
            return -1;
        }
        play[3] = 0;
        return 0;
    }

    public int resumeLocalPlayback(int handle)
    {
        long[] play = local(handle);
        if (play == null)
        {
            return -1;
        }
        play[2] = SystemClock.uptimeMillis();
        play[3] = 1;
        return 0;
    }

    public int stopLocalPlayback(int handle)
    {
        return localPlays.remove(handle) == null ? -1 : 0;
    }

    /** A frame of the local playback as JPEG bytes, or null when the handle is not open. */
    public byte[] localCapture(int handle)
    {
        return localPlays.containsKey(handle) ? frame(Color.GRAY) : null;
    }

    private static byte[] frame(int color)
    {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static boolean writeFile(String path, byte[] data)
    {
        try
        {
            File file = new File(path);
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    // ---------------------------------------------------------------- device: storage and settings

    /** The device's storage cards, or null when the handle is not logged in. */
    public List<HMDefines.DiskInfo> getDiskList(int handle)
    {
        Device d = device(handle);
        return d == null ? null : d.disks;
    }

    /** Formats a card: it reads as formatting (1) and then normal (0). */
    public int formatDisk(int handle, String devName)
    {
        Device d = device(handle);
        if (d == null)
        {
            return -1;
        }
        for (HMDefines.DiskInfo disk : d.disks)
        {
            if (disk.devName.equals(devName))
            {
                disk.state = 0;
                disk.freeSize = disk.totalSize;
                return 0;
            }
        }
        return -1;
    }

    /** 1 recording on, 0 off, -1 not logged in. */
    public int getRecordState(int handle)
    {
        Device d = device(handle);
        return d == null ? -1 : d.recordEnabled ? 1 : 0;
    }

    public int setRecordState(int handle, boolean enabled)
    {
        Device d = device(handle);
        if (d == null)
        {
            return -1;
        }
        d.recordEnabled = enabled;
        return 0;
    }

    /** 1 alarms on, 0 off, -1 not logged in. */
    public int getAlarmState(int handle)
    {
        Device d = device(handle);
        return d == null ? -1 : d.alarmEnabled ? 1 : 0;
    }

    public int setAlarmState(int handle, boolean enabled)
    {
        Device d = device(handle);
        if (d == null)
        {
            return -1;
        }
        d.alarmEnabled = enabled;
        d.enabled = d.enabled || enabled;
        return 0;
    }

    /** 1 scheduled arming on, 0 off, -1 not logged in. */
    public int getArrangeState(int handle)
    {
        Device d = device(handle);
        return d == null ? -1 : d.arrangeState;
    }

    // ---------------------------------------------------------------- device: firmware upgrade

    /** The firmware the device can upgrade to, or null when not logged in. */
    public HMDefines.UpgradeSystemInfo getUpgradeSystemInfo(int handle)
    {
        Device d = device(handle);
        if (d == null)
        {
            return null;
        }
        HMDefines.UpgradeSystemInfo info = new HMDefines.UpgradeSystemInfo();
        info.version = d.newVersion.length() > 0 ? d.newVersion : d.version;
        info.releaseNotes = d.releaseNotes;
        return info;
    }

    public int startUpgradeDevice(int handle)
    {
        Device d = device(handle);
        if (d == null || d.newVersion.length() == 0)
        {
            return -1;
        }
        if (d.upgradePhase == 0 || d.upgradePhase >= 5)
        {
            d.upgradePhase = 1;
            d.upgradeProgress = 0;
        }
        d.upgradeState = 2;
        return 0;
    }

    /**
     * Each query moves the upgrade on by half a phase: download (1), install (2), write (3), each to
     * 100, then restart (4) and done (5), when the new version is in place. A failing phase reports
     * its error code (1 for the download, 2 after) and then failed (6). null when nothing upgrades or
     * the device is offline. upgradeState: 0 up to date, 1 new firmware offered, 2 upgrading.
     */
    public HMDefines.UpgradeProgress getUpgradeProgress(int handle)
    {
        Device d = device(handle);
        if (d == null || !d.online || d.upgradePhase == 0)
        {
            return null;
        }
        HMDefines.UpgradeProgress progress = new HMDefines.UpgradeProgress();
        if (d.upgradePhase == d.upgradeFailPhase && d.upgradeProgress >= 50)
        {
            progress.status = d.upgradePhase;
            progress.progress = d.upgradeProgress;
            progress.errorCode = d.upgradePhase == 1 ? 1 : 2;
            d.upgradePhase = 6;
            d.upgradeState = 1;
            return progress;
        }
        if (d.upgradePhase <= 3)
        {
            d.upgradeProgress += 50;
        }
        progress.status = d.upgradePhase;
        progress.progress = Math.min(100, d.upgradeProgress);
        if (d.upgradePhase <= 3 && d.upgradeProgress >= 100 || d.upgradePhase == 4)
        {
            d.upgradePhase++;
            d.upgradeProgress = 0;
        }
        if (d.upgradePhase == 5 && d.newVersion.length() > 0)
        {
            d.version = d.newVersion;
            d.newVersion = "";
            d.upgradeState = 0;
        }
        return progress;
    }

    public int stopUpgradeDevice(int handle)
    {
        Device d = device(handle);
        if (d == null)
        {
            return -1;
        }
        if (d.upgradePhase > 0 && d.upgradePhase < 5)
        {
            d.upgradePhase = 0;
            d.upgradeState = 1;
        }
        return 0;
    }
}
