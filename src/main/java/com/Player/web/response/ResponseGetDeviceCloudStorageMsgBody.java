/*
 * Holds the list of cloud storage records under the key ret.
 */
package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class ResponseGetDeviceCloudStorageMsgBody implements Serializable {
    public List<DeviceCloudStorageInfo> ret;

}
