/*
 * Records a stream into temporary video and audio files and then hands those files to an MP4
 * muxer. createTempFiles must run first: it opens append-mode temp files named with the current
 * millisecond time, and it opens two extra timestamp files only when
 * DevicePlayer.defaultAudioEnabled is false. The synchronized write methods then append frames.
 * Frame types 2 and 3 get an "mjpg" header, the first audio frame after each reset gets one audio
 * header, and each positive timestamp adds one word. muxAsync closes the current set, opens a
 * fresh one so writing can go on, and muxes the closed set on a new thread. finishMux closes the
 * set and muxes it either through HztsXvrMakeMP4.writemp4Ex or through an ffmpeg command whose
 * listener removes the temp files.
 */
package app.nordavex;

import android.content.Context;
import android.text.TextUtils;

import app.player.DevicePlayer;
import com.Player.Core.Utils.StorageUtils;
import com.Player.Source.FileLogger;
import com.video.h264.HztsXvrMakeMP4;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Mp4Recorder {
    /**
     * These streams stay null until createTempFiles opens them, and every writer checks for null,
     * so writes made before that call are dropped without an error.
     */
    FileOutputStream videoOut = null;
    FileOutputStream audioOut = null;
    /**
     * These are opened only when DevicePlayer.defaultAudioEnabled is false, and each receives one
     * word for every positive ts passed to writeVideoFrameWithTs or writeAudioFrameWithTs.
     */
    FileOutputStream videoTsOut = null;
    FileOutputStream audioTsOut = null;
    /**
     * Paths of the current temp set. createTempFiles replaces the two data paths on every call but
     * replaces the two ts paths only when defaultAudioEnabled is false, so in the other mode the
     * ts paths keep whatever value they had before.
     */
    String videoTmpPath = "";
    String audioTmpPath = "";
    String videoTsPath = "";
    String audioTsPath = "";
    /**
     * Counts every video write since the last reset, even a write made while videoOut is null, and
     * its value is copied into the audio header when that header is written.
     */
    int frameCount = 0;
    /**
     * codecId selects the suffix of the audio marker and timescale is written into the audio
     * header; both are set only through setCodecParams.
     */
    int codecId = 0;
    int timescale = 0;
    int channelCount = 0;
    /**
     * True means the next audio write must first emit the header. It starts true and is set back
     * to true by muxAsync and by a successful finishMux, so each new audio temp file gets its own
     * header.
     */
    boolean headerWritten = true;
    /**
     * Set by muxAsync to the target it was given, and copied before the thread starts.
     */
    String mp4Path = "";
    /**
     * Defaults to 15, is overwritten by the fr argument of each header-capable video writer, and
     * is passed to the muxer or to ffmpeg's -r option.
     */
    int frameRate = 15;

    /**
     * Kept from createTempFiles so that muxAsync can open the next temp set without a new Context.
     */
    Context context;

    public int getFrameCount() {
        return frameCount;
    }

    public String getAudioTmpPath() {
        return audioTmpPath;
    }

    public String getAudioTsPath() {
        return audioTsPath;
    }

    public String getVideoTmpPath() {
        return videoTmpPath;
    }

    public String getVideoTsPath() {
        return videoTsPath;
    }

    public int getFrameRate() {
        return frameRate;
    }


    /**
     * The values only matter if they are set before the first audio write after a reset, because
     * they are read only when the header is built. The method always returns true.
     */
    public boolean setCodecParams(int codecId, int timescale, int channelCount) {
        this.codecId = codecId;
        this.timescale = timescale;
        this.channelCount = channelCount;
        return true;
    }

    /**
     * For example, with t = 123456 this yields "<tempdir>/tempvideo123456.mp4" and
     * "<tempdir>/tempaudio123456.mp4", plus the two "...ts123456.dat" files when
     * defaultAudioEnabled is false. It returns false on the first stream that fails to open, which
     * leaves the streams opened before it open.
     */
    public boolean createTempFiles(Context context) {
        this.context = context;
        long t = System.currentTimeMillis();
        this.videoTmpPath = StorageUtils.getTempDir(context) + "/tempvideo" + t + ".mp4";
        this.audioTmpPath = StorageUtils.getTempDir(context) + "/tempaudio" + t + ".mp4";
        if (!DevicePlayer.defaultAudioEnabled) {
            this.videoTsPath = StorageUtils.getTempDir(context) + "/tempvideots" + t + ".dat";
            this.audioTsPath = StorageUtils.getTempDir(context) + "/tempaudiots" + t + ".dat";
            try {
                // The true argument opens in append mode, so an existing file with the same name
                // is extended rather than truncated.
                videoTsOut = new FileOutputStream(this.videoTsPath, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                audioTsOut = new FileOutputStream(this.audioTsPath, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        // Reset before the data streams are opened, so a new set always starts counting at zero.
        frameCount = 0;
        try {
            videoOut = new FileOutputStream(this.videoTmpPath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        try {
            audioOut = new FileOutputStream(this.audioTmpPath, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Any later writeVideoNal, writeVideoFrameWithTs or writeVideoFrameNoTs call replaces this
     * value with its own fr.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Appends one audio frame to audioOut and emits the header first when headerWritten is set.
     * Any exception is caught and printed, so it never reaches the caller despite the throws
     * clause.
     */
    public synchronized void writeAudioFrame(byte[] buffer, int length) throws IOException {
        try {
            if (audioOut != null) {
                if (headerWritten) {
                    // The header is an 8-byte "audio"+suffix marker, six words from
                    // NalUtils.intToLeBytes, and 12 zero bytes of padding.
                    byte[] marker = new byte[8];
                    byte[] padding = new byte[12];
                    marker[0] = 'a';
                    marker[1] = 'u';
                    marker[2] = 'd';
                    marker[3] = 'i';
                    marker[4] = 'o';
                    // Codec ids 11, 17, 18 and 14 each get their own three-character suffix. Id 10
                    // and any id not listed fall back to "pcm".
                    if (codecId == 10) {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    } else if (codecId == 11) {

                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'a';
                    } else if (codecId == 17) {
                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'u';
                    } else if (codecId == 18) {
                        marker[5] = '7';
                        marker[6] = '2';
                        marker[7] = '6';
                    } else if (codecId == 14) {
                        marker[5] = 'a';
                        marker[6] = 'a';
                        marker[7] = 'c';
                    } else {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    }
                    audioOut.write(marker);
                    byte[] word;
                    // The words are written in this order: 0, 0, timescale, 1, the length of this
                    // first frame, and frameCount.
                    word = NalUtils.intToLeBytes(0);

                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(0);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(timescale);

                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(1);

                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(length);

                    audioOut.write(word);
                    // frameCount is the number of video writes so far, so if 30 video frames came
                    // before the first audio frame, the header records 30.
                    word = NalUtils.intToLeBytes(frameCount);

                    audioOut.write(word);
                    audioOut.write(padding);
                    headerWritten = false;
                }
                // Only the first length bytes of buffer are written, and they are flushed at once
                // so the file is complete up to this frame.
                audioOut.write(buffer, 0, length);
                audioOut.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same header and payload as writeAudioFrame, and also records ts in the audio
     * timestamp file.
     */
    public synchronized void writeAudioFrameWithTs(byte[] buffer, int length, int ts) throws IOException {
        try {
            if (audioOut != null) {
                if (headerWritten) {
                    byte[] marker = new byte[8];
                    byte[] padding = new byte[12];
                    marker[0] = 'a';
                    marker[1] = 'u';
                    marker[2] = 'd';
                    marker[3] = 'i';
                    marker[4] = 'o';
                    if (codecId == 10) {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    } else if (codecId == 11) {
                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'a';
                    } else if (codecId == 17) {
                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'u';
                    } else if (codecId == 18) {
                        marker[5] = '7';
                        marker[6] = '2';
                        marker[7] = '6';
                    } else if (codecId == 14) {
                        marker[5] = 'a';
                        marker[6] = 'a';
                        marker[7] = 'c';
                    } else {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    }
                    audioOut.write(marker);
                    byte[] word;
                    word = NalUtils.intToLeBytes(0);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(0);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(timescale);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(1);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(length);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(frameCount);
                    audioOut.write(word);
                    audioOut.write(padding);
                    headerWritten = false;
                }
                audioOut.write(buffer, 0, length);
                audioOut.flush();
            }
            // A ts of zero or less is skipped, so the timestamp file can hold fewer entries than
            // there are audio frames. It also gets nothing when defaultAudioEnabled stopped it
            // from being opened.
            if (audioTsOut != null && ts > 0) {
                byte[] word;
                word = NalUtils.intToLeBytes(ts);
                audioTsOut.write(word);
                audioTsOut.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces the same bytes in audioOut as writeAudioFrame, and the ts argument is not used.
     */
    public synchronized void writeAudioRaw(byte[] buffer, int length, int ts) throws IOException {
        try {
            if (audioOut != null) {
                if (headerWritten) {
                    byte[] marker = new byte[8];
                    byte[] padding = new byte[12];
                    marker[0] = 'a';
                    marker[1] = 'u';
                    marker[2] = 'd';
                    marker[3] = 'i';
                    marker[4] = 'o';
                    if (codecId == 10) {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    } else if (codecId == 11) {
                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'a';
                    } else if (codecId == 17) {
                        marker[5] = '7';
                        marker[6] = '1';
                        marker[7] = 'u';
                    } else if (codecId == 18) {
                        marker[5] = '7';
                        marker[6] = '2';
                        marker[7] = '6';
                    } else if (codecId == 14) {
                        marker[5] = 'a';
                        marker[6] = 'a';
                        marker[7] = 'c';
                    } else {
                        marker[5] = 'p';
                        marker[6] = 'c';
                        marker[7] = 'm';
                    }
                    audioOut.write(marker);
                    byte[] word;
                    word = NalUtils.intToLeBytes(0);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(0);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(timescale);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(1);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(length);
                    audioOut.write(word);
                    word = NalUtils.intToLeBytes(frameCount);

                    audioOut.write(word);
                    audioOut.write(padding);
                    headerWritten = false;
                }
                audioOut.write(buffer, 0, length);
                audioOut.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole buffer with no header and no timestamp.
     */
    public synchronized void writeVideoFrame(byte[] buffer) throws IOException {
        try {
            if (videoOut != null) {
                videoOut.write(buffer);
                videoOut.flush();
            }
            // This count is incremented outside the null check, so it grows even when no file is
            // open.
            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one video frame. Only frame types 2 and 3 get a header: the 4-byte "mjpg" marker,
     * then frameType, length and fr words, then 8 zero bytes. Every other type is written bare.
     */
    public synchronized void writeVideoNal(byte[] buffer, int length, int fr, int frameType) throws IOException {
        try {
            // Stored before the null check, so the rate used at mux time is the fr of the most
            // recent video frame.
            this.frameRate = fr;
            if (videoOut != null) {
                byte[] marker = new byte[4];
                byte[] dummy = new byte[8];
                if (frameType == 2 || frameType == 3) {

                    marker[0] = 'm';
                    marker[1] = 'j';
                    marker[2] = 'p';
                    marker[3] = 'g';
                    videoOut.write(marker);
                    byte[] word;
                    word = NalUtils.intToLeBytes(frameType);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(length);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(fr);
                    videoOut.write(word);
                    videoOut.write(dummy);
                }
                // The whole buffer array is written after the header, without looking at length.
                videoOut.write(buffer);
                videoOut.flush();
            }
            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeVideoNal, plus one word in the video timestamp file for each positive ts.
     */
    public synchronized void writeVideoFrameWithTs(byte[] buffer, int length, int fr, int frameType, int ts) throws IOException {
        try {
            this.frameRate = fr;
            if (videoOut != null) {
                byte[] marker = new byte[4];
                byte[] dummy = new byte[8];
                if (frameType == 2 || frameType == 3) {
                    marker[0] = 'm';
                    marker[1] = 'j';
                    marker[2] = 'p';
                    marker[3] = 'g';
                    videoOut.write(marker);
                    byte[] word;
                    word = NalUtils.intToLeBytes(frameType);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(length);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(fr);
                    videoOut.write(word);
                    videoOut.write(dummy);
                }
                videoOut.write(buffer);
                videoOut.flush();
            }
            // A ts of zero or less is skipped, in the same way as on the audio side.
            if (videoTsOut != null && ts > 0) {
                byte[] word;
                word = NalUtils.intToLeBytes(ts);
                videoTsOut.write(word);
                videoTsOut.flush();
            }
            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes exactly what writeVideoNal writes. The ts argument is accepted but never recorded.
     */
    public synchronized void writeVideoFrameNoTs(byte[] buffer, int length, int fr, int frameType, int ts) throws IOException {
        try {
            this.frameRate = fr;
            if (videoOut != null) {
                byte[] marker = new byte[4];
                byte[] dummy = new byte[8];
                if (frameType == 2 || frameType == 3) {
                    marker[0] = 'm';
                    marker[1] = 'j';
                    marker[2] = 'p';
                    marker[3] = 'g';
                    videoOut.write(marker);
                    byte[] word;
                    word = NalUtils.intToLeBytes(frameType);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(length);
                    videoOut.write(word);
                    word = NalUtils.intToLeBytes(fr);
                    videoOut.write(word);
                    videoOut.write(dummy);
                }
                videoOut.write(buffer);
                videoOut.flush();
            }

            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void deleteTempFiles() {
        deleteFiles(videoTmpPath, audioTmpPath, videoTsPath, audioTsPath);
    }

    /**
     * Null or empty paths and files that do not exist are skipped, and the boolean returned by
     * delete is ignored.
     */
    private void deleteFiles(String... paths) {
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Receives callbacks from HztsXvrMakeMP4.execute, which finishMux starts. It only logs
     * progress, and on either outcome it removes the temp files named by the current path fields
     * when the callback fires.
     */
    HztsXvrMakeMP4.ExecuteListener progressListener = new HztsXvrMakeMP4.ExecuteListener() {
        @Override
        public void onProgress(float progress) {
            FileLogger.logError("ffmpegExecute", "onProgress()=" + progress);
        }

        @Override
        public void onFailure() {

            FileLogger.logError("ffmpegExecute", "onFailure()");
            deleteTempFiles();
        }

        @Override
        public void onSuccess() {

            FileLogger.logDebug("ffmpegExecute", "onSuccess()");
            deleteTempFiles();
        }
    };

    /**
     * Closes all four streams, records the target path, snapshots the temp paths and rotates to a
     * new temp set, then muxes the old set on a background thread. It returns true once the thread
     * is started, not when the mux finishes, and returns false only if closing or rotating throws.
     */
    public synchronized boolean muxAsync(String outPath) {
        try {
            if (audioOut != null) {
                audioOut.close();
            }
            if (videoOut != null) {
                videoOut.close();
            }
            if (audioTsOut != null) audioTsOut.close();
            if (videoTsOut != null) videoTsOut.close();
            mp4Path = outPath;
            // the writers go on in new temp files from here; the thread muxes the closed ones
            final String tmpvideoStr = videoTmpPath;
            final String tmpaudioStr = audioTmpPath;
            final String tmpvideoTsStr = videoTsPath;
            final String tmpaudioTsStr = audioTsPath;
            final String mp4pathStr = mp4Path;
            // This must run after the snapshot, because it overwrites the path fields that the
            // thread would otherwise read.
            createTempFiles(context);
            // The new audio file needs its own header, so the next audio write emits one again.
            headerWritten = true;
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    File tmpVideoFile = new File(tmpvideoStr);
                    // If no video temp file exists, the thread returns without muxing and without
                    // deleting anything.
                    if (!tmpVideoFile.exists()) {
                        return;
                    }
                    if (DevicePlayer.defaultAudioEnabled) {
                        // frameRate is read from the recorder when the thread runs, not captured
                        // at start, so video writes that happen meanwhile can change it. Empty
                        // strings stand in for the ts paths in this mode.
                        HztsXvrMakeMP4.writemp4ExEx(tmpvideoStr, tmpaudioStr, "", "", mp4pathStr, frameRate);

                    } else {
                        HztsXvrMakeMP4.writemp4Ex(tmpvideoStr, tmpaudioStr, tmpvideoTsStr, tmpaudioTsStr, mp4pathStr, frameRate);
                    }
                    // Runs after the muxer call returns and removes the whole snapshot, including
                    // ts paths that are empty or unchanged.
                    deleteFiles(tmpvideoStr, tmpaudioStr, tmpvideoTsStr, tmpaudioTsStr);
                }
            }).start();
            // Set after the thread starts. createTempFiles has already set it to zero.
            frameCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Closes the streams and muxes the current set on the calling thread, without opening a new
     * set. It returns false if the video temp file is missing or anything throws, and in those
     * cases headerWritten is not reset and no file is deleted.
     */
    public boolean finishMux(String fullPath) {
        try {
            if (audioOut != null) {
                audioOut.close();
            }
            if (videoOut != null) {
                videoOut.close();
            }
            if (audioTsOut != null) audioTsOut.close();
            if (videoTsOut != null) videoTsOut.close();

            File tmpVideoFile = new File(videoTmpPath);
            if (!tmpVideoFile.exists()) {
                return false;
            }
            if (DevicePlayer.defaultAudioEnabled) {
                File tmpAudioFile = new File(audioTmpPath);
                String[] command;
                // There are three cases. An audio file that exists but is empty is deleted, and
                // the video is copied with "-r <frameRate>" before the input. A non-empty audio
                // file is copied together with the video as a second input. With no audio file at
                // all, "-r" appears both before the input and before the output. For example, with
                // frameRate 15 and an empty audio file, the command is ffmpeg -r 15 -i <video> -c
                // copy <fullPath>.
                if (tmpAudioFile.exists()) {
                    if (tmpAudioFile.length() == 0) {
                        tmpAudioFile.delete();
                        command = new String[]{"ffmpeg", "-r", String.valueOf(frameRate), "-i", videoTmpPath, "-c", "copy", fullPath};
                    } else
                        command = new String[]{"ffmpeg", "-i", videoTmpPath, "-i", audioTmpPath, "-c", "copy", fullPath};
                } else
                    command = new String[]{"ffmpeg", "-r", String.valueOf(frameRate), "-i", videoTmpPath, "-r", String.valueOf(frameRate), "-c", "copy", fullPath};
                // The listener is registered before execute, so the success or failure callback
                // can delete the temp files.
                HztsXvrMakeMP4.setExecuteListener(progressListener);
                HztsXvrMakeMP4.execute(command);
            } else {
                // In this mode the four temp files are removed here, right after writemp4Ex
                // returns, rather than through the listener.
                HztsXvrMakeMP4.writemp4Ex(videoTmpPath, audioTmpPath, videoTsPath, audioTsPath, fullPath, frameRate);
                deleteTempFiles();
            }

            frameCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only on the success path, so a new createTempFiles set starts with a fresh audio
        // header.
        headerWritten = true;
        return true;
    }
}
