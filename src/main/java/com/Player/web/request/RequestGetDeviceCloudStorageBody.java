/*
 * Query body combining a time window, page_index and page_size paging values, alarm_event and
 * create_mode filters, and a list of camera entries.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestGetDeviceCloudStorageBody
 */
public class RequestGetDeviceCloudStorageBody implements Serializable {
    public int alarm_event;
    public List<camera> cameras;
    public int create_mode;
    public String end_time;
    public int page_index;
    public int page_size;
    public String start_time;

    /**
     * Serializes the nested cameras list together with the top-level fields in one fastjson call.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    /**
     * Element type of the cameras list. Its fields are private, so fastjson writes them through
     * the getters as channel and dev_umid.
     */
    public static class camera implements Serializable {
        private int channel;

        private String dev_umid;

        public int getChannel() {
            return channel;
        }

        public String getDev_umid() {
            return dev_umid;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setDev_umid(String dev_umid) {
            this.dev_umid = dev_umid;
        }
    }
}
