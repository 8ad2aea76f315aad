/*
 * Bundles the alarm event, channel and record type lists of one device.
 */
package com.Player.Source;

import java.util.List;

public class DeviceCapabilityLists {
    public List<TDevAlarmEvent> alarmEvents;
    public List<TDevChannelInfo> channelInfos;
    public List<TDevRecordType> recordTypes;
}
