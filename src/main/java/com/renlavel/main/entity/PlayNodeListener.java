package com.renlavel.main.entity;

import java.util.List;

public interface PlayNodeListener {

    /**
     * @param nodes 播放节点列表
     */
    void onNodesLoaded(List<Hzts323PlayNode> nodes, String loginId);

    /**
     * @param node 播放节点
     */
    void onNodeSelected(Hzts323PlayNode node);
}
