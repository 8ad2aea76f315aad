/*
 * Holds a list of ResponseSenceBean entries under the key datas and serializes it with fastjson.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseGetSencesBody implements Serializable {

    public List<ResponseSenceBean> datas;


    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
