/*
 * List of file entries, each with nested info and sub-file objects; fastjson writes the whole tree
 * to JSON, with each field's name as its key.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseFileListBody implements Serializable {


    public List<FileListBean> file_list;

    public String toJsonString() {
        return JSON.toJSONString(this);
    }
    public static class FileListBean implements Serializable{

        public FileInfoBean file_info;
        public SubFileBean sub_file;
        public String file_id;
        public String url;
        public String remark;
        public int validity_time;

        /**
         * Uses camelCase names, so its JSON keys are fileCode, startTime and so on, unlike the
         * snake_case keys in FileInfos.
         */
        public static class FileInfoBean {
            public int fileCode;
            public String startTime;
            public String endTime;
            public int fileType;
            public int fileSource;
            public int fileCount;
        }

        /**
         * Five numbered URL slots keyed url1 to url5 without underscores, unlike url_1 and url_2
         * in SubFiles.
         */
        public static class SubFileBean {

            public String url1;
            public String url2;
            public String url3;
            public String url4;
            public String url5;
        }
    }
}
