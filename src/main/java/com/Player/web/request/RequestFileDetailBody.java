/*
 * Single-file form of RequestBatchQueryFileUrlBody: one file_id string with the same
 * check_sub_file and schema ints.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestFileDetailBody
 */
public class RequestFileDetailBody implements Serializable {
    public int check_sub_file;
    public String file_id;
    public int schema;

    /**
     * Both ints are always written, even when left at their default of 0.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
