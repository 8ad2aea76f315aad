package com.renlavel.main.entity.json;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 设备能力集（Operation 109）应答，每个列表按通道号给出 1 支持 / 0 不支持
 */
public class Hzts323DevAbilityLevel {

    private int Result;
    private ValueBean Value;

    @JSONField(name = "Result")
    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    @JSONField(name = "Value")
    public ValueBean getValue() {
        return Value;
    }

    public void setValue(ValueBean Value) {
        this.Value = Value;
    }

    public static class ValueBean {

        /** 本地对讲 */
        private List<Integer> Talk_Local;
        /** 广播 */
        private List<Integer> Talk_Radio;
        /** 前端对讲 */
        private List<Integer> Talk_Front_End;

        @JSONField(name = "Talk_Local")
        public List<Integer> getTalk_Local() {
            return Talk_Local;
        }

        public void setTalk_Local(List<Integer> Talk_Local) {
            this.Talk_Local = Talk_Local;
        }

        @JSONField(name = "Talk_Radio")
        public List<Integer> getTalk_Radio() {
            return Talk_Radio;
        }

        public void setTalk_Radio(List<Integer> Talk_Radio) {
            this.Talk_Radio = Talk_Radio;
        }

        @JSONField(name = "Talk_Front_End")
        public List<Integer> getTalk_Front_End() {
            return Talk_Front_End;
        }

        public void setTalk_Front_End(List<Integer> Talk_Front_End) {
            this.Talk_Front_End = Talk_Front_End;
        }
    }
}
