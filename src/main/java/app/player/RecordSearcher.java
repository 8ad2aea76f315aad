package app.player;

import android.content.Context;

import com.Player.Source.Date_Time;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TVideoFile;
import com.stream.HztsXvrProtocol;

/**
 * 远程录像查找: 连接节点连接参数所指的设备通道, 按时间段查询录像文件, 再逐个读取
 */
public class RecordSearcher {
    protected Context context;
    protected HztsXvrProtocol protocol;
    protected long fileList;

    public RecordSearcher(Context context) {
        this.context = context;
    }

    public int search(String connParam, Date_Time beginTime, Date_Time endTime, int recType) {
        return search(connParam, beginTime, endTime, 0, recType, 0, 0);
    }

    public int search(String connParam, Date_Time beginTime, Date_Time endTime, int recType, int recSrc, int whichPart) {
        return search(connParam, beginTime, endTime, 0, recType, recSrc, whichPart);
    }

    /**
     * @return 1 文件列表已就绪 (nextFile 读取); -111 客户端未创建; -112 查询失败; 其它为连接设备的返回值
     */
    public int search(String connParam, Date_Time beginTime, Date_Time endTime, int streamType, int recType, int recSrc,
            int whichPart) {
        close();
        protocol = new HztsXvrProtocol();
        protocol.playStreamType = streamType;
        if (protocol.createCamera(connParam) == 0L) {
            protocol = null;
            return -111;
        }
        int ret = protocol.connectCamera();
        if (ret <= 0) {
            close();
            return ret;
        }
        int channel = TDevNodeInfor.changeToTDevNodeInfor(connParam, 0).iChNo;
        fileList = query(beginTime, endTime, channel, recType, recSrc, whichPart);
        if (fileList <= 0L) {
            close();
            return -112;
        }
        protocol.searchMoveFirst(fileList);
        return 1;
    }

    protected long query(Date_Time beginTime, Date_Time endTime, int channel, int recType, int recSrc, int whichPart) {
        return protocol.queryFile(beginTime, endTime, channel, channel, recType, recSrc, whichPart);
    }

    public TVideoFile nextFile() {
        if (protocol == null || fileList <= 0L) {
            return null;
        }
        return protocol.getNextFile(fileList);
    }

    public void stopSearch() {
        close();
    }

    public void close() {
        if (protocol != null) {
            if (fileList > 0L) {
                protocol.searchRelease(fileList);
            }
            protocol.disconnectCamera();
            protocol.destroyCamera();
            protocol = null;
        }
        fileList = 0L;
    }
}
