/*
 * Two extra file URLs, which fastjson maps to the keys url_1 and url_2 inside the object that
 * holds them.
 */
package com.Player.web.response;

import java.io.Serializable;

public class SubFiles implements Serializable {
    public String url_2;
    public String url_1;
}
