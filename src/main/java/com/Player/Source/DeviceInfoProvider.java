/*
 * Fills a DeviceCapabilityLists for a device id and returns an int result.
 */
package com.Player.Source;

public interface DeviceInfoProvider {
    int fillDeviceLists(String deviceId, DeviceCapabilityLists lists);
}
