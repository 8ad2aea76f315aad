/*
 * Body holding the cs_files integer list. The field is private, so bean-based serializers reach it
 * only through the getter and setter below.
 */
package com.Player.web.request;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: RequestDeleteDeviceCloudStorageBody
 */
public class RequestDeleteDeviceCloudStorageBody implements Serializable {
    private List<Integer> cs_files;

    public List<Integer> getCs_files() {
        return cs_files;
    }

    public void setCs_files(List<Integer> cs_files) {
        this.cs_files = cs_files;
    }
}
