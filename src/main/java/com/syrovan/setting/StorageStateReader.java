/*
 * Converts the SDK's disk list for a device handle into SdCardStatus entries. Each entry keeps
 * only the disk's name and state, in the same order. One shared instance serves all callers.
 */
package com.syrovan.setting;

import com.syrovan.api.HMDefines;
import com.syrovan.core.AppManager;
import com.syrovan.device.SdCardStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取设备存储卡状态
 */
final class StorageStateReader {

    private static final StorageStateReader INSTANCE = new StorageStateReader();

    static StorageStateReader getInstance() {
        return INSTANCE;
    }

    /**
     * The cards of a logged-in device, or null when the device cannot be read.
     */
    List<SdCardStatus> getStorageList(int deviceHandle) {
        List<HMDefines.DiskInfo> disks = AppManager.getInstance().getSdk().getDiskList(deviceHandle);
        // Null from the SDK is passed on as null; an empty disk list gives an empty list, not
        // null.
        if (disks == null)
            return null;
        List<SdCardStatus> list = new ArrayList<SdCardStatus>();
        for (HMDefines.DiskInfo disk : disks) {
            SdCardStatus card = new SdCardStatus();
            card.devName = disk.devName;
            card.state = disk.state;
            list.add(card);
        }
        return list;
    }
}
