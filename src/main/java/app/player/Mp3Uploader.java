package app.player;

import android.content.Context;

import com.Player.Source.TMp3FileInfo;
import com.Player.Source.TUpMp3Info;
import com.stream.HztsXvrProtocol;

public class Mp3Uploader {
    public Context context;
    public HztsXvrProtocol protocol = null;
    long handle = 0;

    public Mp3Uploader(Context ctx) {
        context = ctx;
    }

    public int connect(String address){
        disconnect();

        if( CameraClient.clientHandle == -1 )
            return 9;

        protocol = new HztsXvrProtocol();

        if( protocol.createCamera(address) <= 0 )
            return 1;

        if( protocol.connectCamera() <= 0 )
            return 2;

        return 0;
    }

    public int setUploadParam(String param, int val){
        if( protocol == null )
            return 1;

        if( protocol.ctrlVolume(param, val) != 0 )
            return 2;

        return 0;
    }

    public int setFileName(String name){
        if( protocol == null)
            return 1;

        if( protocol.deleteMp3File(name) != 0 )
            return 2;

        return 0;
    }

    public void disconnect(){
        if( protocol == null )
            return;

        if( handle != 0 ){
            protocol.releaseList(handle);
            handle = 0;
        }

        protocol.stopCamera();
        protocol.disconnectCamera();
        protocol.destroyCameraAndReset();
        protocol =null;
    }

    public TMp3FileInfo getFileInfo(){
        if( protocol == null || handle == 0 )
            return null;

        return protocol.listQueryNextNode(handle);
    }

    public int openUploadHandle(String name){
        if( protocol == null )
            return 1;

        if( handle != 0 ){
            protocol.releaseList(handle);
            handle = 0;
        }

        handle = protocol.queryMp3FileList();
        if( handle == 0 )
            return 2;

        protocol.listMoveFirst(handle);
        return 0;
    }

    public int setPath(String name){
        if( protocol == null )
            return 1;

        if( protocol.startPlayMp3File(name) != 0 )
            return 2;

        return 0;
    }

    public TUpMp3Info getUploadInfo(String name, int size, TUpMp3Info info){
        if( protocol == null )
            return null;

        return protocol.startUploadMp3File(name, size, info);
    }

    public int setSource(String name){
        if( protocol == null )
            return 1;

        if( protocol.stopPlayMp3File(name) != 0 )
            return 2;

        return 0;
    }

    public int setChannel(int val){
        if( protocol == null )
            return 1;

        if( protocol.stopUploadMp3File(val) != 0 )
            return 2;

        return 0;
    }

    public int writeUploadData(int size, byte[]in, int type){
        if( protocol == null )
            return 1;

        if( protocol.uploadFileData(size, in, type) != 0 )
            return 2;

        return 0;
    }
}
