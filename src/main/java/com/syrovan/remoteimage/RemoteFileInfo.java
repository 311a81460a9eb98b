/*
 * Holds one remote file's name, time range, selection flag, status, source type and remark.
 */
package com.syrovan.remoteimage;

public final class RemoteFileInfo {
    public boolean selected;
    public String fileName;
    public String startTime;
    public String stopTime;
    public String sourceType="0";
    public int status;

    public String remark;
}
