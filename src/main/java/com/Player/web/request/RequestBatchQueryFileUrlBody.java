/*
 * Batch form of the file detail body: several file_ids in an array, plus the check_sub_file and
 * schema ints.
 */
package com.Player.web.request;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * @ClassName: RequestBatchQueryFileUrlBody
 */
public class RequestBatchQueryFileUrlBody implements Serializable {
    public int check_sub_file;
    public String[] file_ids;
    public int schema;

    /**
     * fastjson writes the array as a JSON array, and both ints are always written, defaulting to
     * 0.
     */
    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
