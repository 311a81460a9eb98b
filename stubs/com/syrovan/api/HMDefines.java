package com.syrovan.api;

/**
 * Stand-in for the camera SDK's data definitions (the vendor's SDK is not served anywhere): the
 * nested data classes that the app reads and fills, with only the fields it uses.
 */
public final class HMDefines
{
    /** One alarm of the platform's alarm history. state 2 is read; itemState 1 is edit mode. */
    public static class AlarmHistoryInfo
    {
        public int id;
        public String sn;
        public String devicename;
        public String content;
        /** yyyy-MM-ddTHH:mm:ss */
        public String time;
        public int state;
        public int itemState;
        public String ImageUrl = "";
    }

    /** One system notification; "@@" in content marks a line break. */
    public static class SysNotificationInfo
    {
        public String title;
        public String content;
        public String time;
    }

    /** A time window of a device's recording, in ms since the epoch. */
    public static class RemotePlaybackParm
    {
        public int channel;
        public int playbackMode;
        public long startTime;
        public long stopTime;
    }

    /** Filled by a remote playback or download start. */
    public static class RemotePlaybackRes
    {
        public int recordLength;
    }

    /** Filled by a local playback start: the clip length in ms. */
    public static class LocalPlaybackRes
    {
        public int recordLength;
    }

    public static class ShareDeviceInfo
    {
        public String content;
        public String tag;
        public String guid;
    }

    public static class DeviceSystemInfo
    {
        public String version;
    }

    /** status: 1 download, 2 install, 3 write, 4 restart, 5 done, 6 failed. */
    public static class UpgradeProgress
    {
        public int status;
        public int progress;
        public int errorCode;
    }

    public static class UpgradeSystemInfo
    {
        public String version;
        public String releaseNotes;
    }

    /** One storage card of a device. state: 0 normal, 1 formatting, 2-4 abnormal. */
    public static class DiskInfo
    {
        public String devName;
        public int state;
        public long totalSize;
        public long freeSize;
    }

    /** A device shared to the public live list. */
    public static class LiveShowInfo
    {
        public int nodeId;
        public String name;
        public String content;
    }
}
