package com.renlavel.main.entity.json;

import java.io.Serializable;

/**
 * 报警推送选项: ckwurao 1 免打扰(不接收报警), ckVioce 1 报警声音
 */
public class Hzts323AlertOption implements Serializable {
    public int ckwurao;
    public int ckVioce;
}
