package com.renlavel.main.callback;

/**
 * 查询完成的回调: result 为结果码(0 成功), count 为尚待处理的查询数
 */
public interface QueryCallback {
    void onResult(int result, int count);
}
