/*
 * Has no fields, so fastjson writes it as an empty JSON object.
 */
package com.Player.web.response;

import java.io.Serializable;

public class ResponseDeleteDeviceCloudStorageMsgBody implements Serializable {

}
