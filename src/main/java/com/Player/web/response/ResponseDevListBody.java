package com.Player.web.response;

import java.io.Serializable;
import java.util.List;

public class ResponseDevListBody implements Serializable {
    public List<DevItemInfo> nodes;
}
