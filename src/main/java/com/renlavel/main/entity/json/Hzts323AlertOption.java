package com.renlavel.main.entity.json;

import java.io.Serializable;

/**
 * 报警推送的提醒方式
 */
public class Hzts323AlertOption implements Serializable {
    /** 1: 免打扰，不响铃不振动 */
    public int ckwurao = 0;
    /** 1: 响铃 */
    public int ckVioce = 1;
}
