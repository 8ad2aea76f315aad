/*
 * Pairs a Header with an empty delete-result object and serializes both to JSON through fastjson,
 * under the keys b and h.
 */
package com.Player.web.response;

import com.Player.web.websocket.Header;
import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class ResponseDeleteDeviceCloudStorageMsg implements Serializable {
    /**
     * A fixed stream id stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -4524482133527206281L;

    public ResponseDeleteDeviceCloudStorageMsgBody b;

    public Header h;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
}
