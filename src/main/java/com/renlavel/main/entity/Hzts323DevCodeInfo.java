package com.renlavel.main.entity;

public class Hzts323DevCodeInfo {
    public int Channel;
    public int M_Video_Resolution;
    public int S_Video_Resolution;
    public int M_Video_FrameRate;
    public int S_Video_FrameRate;
    public int M_Video_Quality;
    public int S_Video_Quality;
    public boolean M_Audio_Enable;
    public boolean S_Audio_Enable;
    public int[] M_Resolution_List;
    public int[] S_Resolution_List;

    public String toString() {
        return "Hzts323DevCodeInfo [Channel=" + Channel + ", M_Video_Resolution=" + M_Video_Resolution + ", S_Video_Resolution=" + S_Video_Resolution
                + ", M_Video_FrameRate=" + M_Video_FrameRate + ", S_Video_FrameRate=" + S_Video_FrameRate + ", M_Video_Quality=" + M_Video_Quality
                + ", S_Video_Quality=" + S_Video_Quality + ", M_Audio_Enable=" + M_Audio_Enable + ", S_Audio_Enable=" + S_Audio_Enable + "]";
    }
}
