/*
 * File list query body: a start and end time as strings, a channel, a file type, a schema, a
 * check_sub_file flag and a umid_id.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestFileListBody
 */
public class RequestFileListBody implements Serializable {
    public int channel;
    public int check_sub_file;
    public String end_time;
    public int file_type;
    public int schema;
    public String start_time;
    public String umid_id;

    /**
     * The four ints are always serialized, so callers must set each one; the null strings are
     * dropped.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
