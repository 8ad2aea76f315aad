/*
 * Type, source code, start and end times of a cloud file, with times as strings and size and
 * file_time as longs.
 */
package com.Player.web.response;

import java.io.Serializable;

public class FileInfos implements Serializable {
    public int file_type;//文件类型

    public String end_time;//文件结束时间

    public String start_time;//文件起始时间

    public int file_code;//文件来源标识

    public long file_size;

    public long file_time;
}
