/*
 * Wraps a list of CloudFiles and turns itself into JSON with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseBatchQueryFileUrlBody implements Serializable {

    /**
     * Starts as an empty list, so it is not null unless replaced and serializes as [] instead of
     * being left out.
     */
    public List<CloudFiles> file_list = new ArrayList<CloudFiles>();

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
