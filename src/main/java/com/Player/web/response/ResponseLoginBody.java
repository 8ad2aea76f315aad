/*
 * Holds a logged-in user's profile: name, phone, email and image as public fields, the rest
 * private behind getters and setters. toJsonString hands the object to fastjson, which reads
 * public fields and getters alike, so both groups reach the JSON. The getter names carry the
 * underscores, which gives keys such as birth_time and disable_apis.
 */
package com.Player.web.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

public class ResponseLoginBody implements Serializable {
    public String user_name;

    public String user_phone;

    public String user_email;

    public String img;
    /**
     * Int fields read 0 when never set, and fastjson still writes that 0, while null strings are
     * left out.
     */
    private int sex;
    private int role_id;
    private String address;
    private String online_duration;
    private String birth_time;
    private String telephone;
    //需要置灰的接口名
    private List<String> disable_apis;

    public String getAddress() {
        return address;
    }

    public String getBirth_time() {
        return birth_time;
    }

    public List<String> getDisable_apis() {
        return disable_apis;
    }

    public String getOnline_duration() {
        return online_duration;
    }

    public int getRole_id() {
        return role_id;
    }

    public int getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirth_time(String birth_time) {
        this.birth_time = birth_time;
    }

    public void setDisable_apis(List<String> disable_apis) {
        this.disable_apis = disable_apis;
    }

    public void setOnline_duration(String online_duration) {
        this.online_duration = online_duration;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

}
