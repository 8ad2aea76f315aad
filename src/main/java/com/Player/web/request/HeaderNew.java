/*
 * Serializable header holding an access token, API version, app key, auth type and language,
 * carried as the request field of RequestNewCommon.
 */
package com.Player.web.request;

import java.io.Serializable;

public class HeaderNew implements Serializable{
    public String acc_token;
    public String api_ver;
    public String app_key;
    public int auth_type;
    public String language;
}
