/*
 * Describes one file held in a device's cloud storage, with times and size kept as strings and a
 * local download flag.
 */
package com.Player.web.response;

import java.io.Serializable;

public class DeviceCloudStorageInfo implements Serializable{
    public int id;
    public String link_file_id;
    public int channel;
    public String create_time;
    public String file_url;
    public String file_size;
    public String file_name;
    public String upload_time;
    public String file_time;
    public String umid;
    public String start_time;
    public String end_time;
    public int stream;
    public int file_source_type;
    public int create_mode;//提供文件来源的方式
    public int alarm_event;

    /**
     * The only boolean here, so it reads false until something sets it.
     */
    public boolean haveDownLoad;//是否已经下载
}
