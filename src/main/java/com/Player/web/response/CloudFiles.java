/*
 * One cloud file entry: details in file_info, extra URLs in sub_file, plus id, remark, URL and
 * validity time.
 */
package com.Player.web.response;

import java.io.Serializable;

public class CloudFiles implements Serializable {
    public FileInfos file_info;

    public SubFiles sub_file;

    public String file_id;

    public String remark;

    public String url;

    public int validity_time;
}
