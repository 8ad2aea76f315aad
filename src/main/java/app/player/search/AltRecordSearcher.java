package app.player.search;

import com.Player.Source.Date_Time;

import app.player.RecordSearcher;

/**
 * 按时间范围查找录像 (CameraQueryFileTimeRange), 可指定通道; 通道 < 0 时用连接参数中的通道
 */
public class AltRecordSearcher extends RecordSearcher {
    public static final int SEARCH_FLAG_1 = 0xff;// 全部录像类型
    public static final int SEARCH_FLAG_2 = 0;// 录像来源: 设备
    public static final int SEARCH_FLAG_3 = 0;// 查询全部分段
    private int channel = -1;

    public AltRecordSearcher() {
        super(null);
    }

    public long search(String connParam, int channel, Date_Time beginTime, Date_Time endTime, int recType, int recSrc,
            int whichPart) {
        this.channel = channel;
        return search(connParam, beginTime, endTime, 0, recType, recSrc, whichPart);
    }

    @Override
    protected long query(Date_Time beginTime, Date_Time endTime, int channel, int recType, int recSrc, int whichPart) {
        int ch = this.channel >= 0 ? this.channel : channel;
        return protocol.queryFileTimeRange(beginTime, endTime, ch, ch, recType, recSrc, whichPart);
    }
}
