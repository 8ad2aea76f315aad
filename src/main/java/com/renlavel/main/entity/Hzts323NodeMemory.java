package com.renlavel.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 记住上次监视的播放点位
 */
public class Hzts323NodeMemory implements Serializable {

    public List<Hzts323PlayNode> hzts323nodeList;
}
