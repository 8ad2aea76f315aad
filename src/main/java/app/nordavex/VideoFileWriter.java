/*
 * Writes H.264 frames to a temp file as length-prefixed NAL units, then wraps them in an MP4 with
 * Mp4Muxer. open creates the temp file. Each writeFrame overwrites a frame's start codes in place
 * with length fields from NalUtils.intToBeBytes, appends the frame and records its size in
 * frameSizes. saveMp4 builds the header from those sizes, writes its leading part, copies the temp
 * data, appends the rest of the header and deletes the temp file. SPS and PPS units found during
 * conversion are kept for the header.
 */
package app.nordavex;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFileWriter {
    FileOutputStream outputStream;
    /**
     * Holds one entry per writeFrame call, the byte count appended to the temp file. saveMp4 adds
     * each entry as one sample.
     */
    public List<Integer> frameSizes = new ArrayList<>();
    public Mp4Muxer muxer;
    public int width = 352;
    public int height = 288;
    public int frameRate = 5;
    byte[] sps;
    byte[] pps;
    byte[] extraData;
    String tempPath;
    /**
     * Static, so it applies to every writer. true makes saveMp4 pass sps and pps separately; false
     * makes it pass extraData.
     */
    public static boolean useSplitBuffers = true;

    public boolean setVideoParams(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        return true;
    }

    /**
     * Closes the temp stream first, so all written frames are on disk before copying. The result
     * is written in three pieces: the header bytes before mdatOffset, the temp media data, and the
     * header bytes that finish added after mdatOffset. Any exception returns false.
     */
    public boolean saveMp4(String filePath) {
        try {
            outputStream.close();
            File tmpFile = new File(tempPath);
            if (!tmpFile.exists()) return false;

            DataOutputStream dos = new DataOutputStream(new FileOutputStream(filePath));
            FileInputStream fis = new FileInputStream(tmpFile);
            // Sized from the sample count: 100 frames give 100 and 100 * 8 + 10240 = 11040.
            muxer = new Mp4Muxer(frameSizes.size(), frameSizes.size() * 8 + 10240);
            muxer.setVideoFormat(frameRate, width, height);
            if (useSplitBuffers) {
                muxer.setSpsPps(sps, pps);
            } else {
                muxer.setExtraData(extraData);
            }
            // Taken before finish, so it marks where the media data begins in the output.
            int mdatOffset = getHeaderSize();
            for (int i = 0; i < frameSizes.size(); i++) {
                muxer.addSample(0, frameSizes.get(i));
            }
            muxer.finish(mdatOffset);
            dos.write(getHeader(), 0, mdatOffset);
            dos.flush();
            byte[] buf;
            try {
                // 256 KiB copy buffer; if it can't be allocated, false is returned.
                buf = new byte[262144];
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
                return false;
            }
            int len;
            while ((len = fis.read(buf)) != -1) {
                dos.write(buf, 0, len);
                dos.flush();
            }
            fis.close();
            tmpFile.delete();
            // Writes the header part that finish produced past mdatOffset, placed after the media
            // data.
            dos.write(getHeader(), mdatOffset, getHeaderSize() - mdatOffset);
            dos.flush();
            dos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] getHeader() {
        return muxer.getBuffer();
    }

    public int getHeaderSize() {
        return muxer.getLength();
    }

    public int getSampleCount() {
        return frameSizes.size();
    }

    /**
     * Walks NAL units from offset, each expected to start with a 4-byte start code. Each start
     * code is overwritten in place with the unit's length from NalUtils.distanceToNextNal. Types 7
     * and 8 are also copied into sps and pps, while types 6, 5 and 1 are only rewritten. Any other
     * type ends the walk and leaves later start codes untouched. Example: a type 7 unit at 0 with
     * distance 10 gets length 10 in bytes 0 to 3, and the walk moves to 14. With offset 0 the same
     * array is returned; otherwise a copy of length bytes from offset.
     */
    public byte[] convertNalUnits(byte[] stream, int offset, int length) {
        int nalStart = offset;
        while (true) {
            int nalEnd = nalStart + 4;
            // Stops once the NAL header byte after the next start code would lie at or beyond the
            // end of the range.
            if (nalEnd >= offset + length) {
                break;
            }
            // The low five bits of the byte after the start code are the H.264 NAL unit type.
            int nalType = 31 & stream[nalEnd];
            int nextNalDistance;
            byte[] nalData;
            byte[] distBytes;
            if (nalType == 7) {
                nextNalDistance = NalUtils.distanceToNextNal(stream, nalEnd);
                nalData = new byte[nextNalDistance];
                System.arraycopy(stream, nalEnd, nalData, 0, nextNalDistance);
                sps = nalData;
                distBytes = NalUtils.intToBeBytes(nextNalDistance);
                for (int i = 0; i < 4; i++) {
                    stream[i + nalEnd - 4] = distBytes[i];
                }
                nalStart += 4 + nextNalDistance;
            } else if (nalType == 8) {
                nextNalDistance = NalUtils.distanceToNextNal(stream, nalEnd);
                nalData = new byte[nextNalDistance];
                System.arraycopy(stream, nalEnd, nalData, 0, nextNalDistance);
                pps = nalData;
                distBytes = NalUtils.intToBeBytes(nextNalDistance);
                for (int i = 0; i < 4; i++) {
                    stream[i + nalEnd - 4] = distBytes[i];
                }
                nalStart += 4 + nextNalDistance;
            } else if (nalType == 6) {
                nextNalDistance = NalUtils.distanceToNextNal(stream, nalEnd);
                distBytes = NalUtils.intToBeBytes(nextNalDistance);
                for (int i = 0; i < 4; i++) {
                    stream[i + nalEnd - 4] = distBytes[i];
                }
                nalStart += 4 + nextNalDistance;
            } else if (nalType == 5) {
                nextNalDistance = NalUtils.distanceToNextNal(stream, nalEnd);
                distBytes = NalUtils.intToBeBytes(nextNalDistance);
                for (int i = 0; i < 4; i++) {
                    stream[i + nalEnd - 4] = distBytes[i];
                }
                nalStart += 4 + nextNalDistance;
            } else if (nalType == 1) {
                nextNalDistance = NalUtils.distanceToNextNal(stream, nalEnd);
                distBytes = NalUtils.intToBeBytes(nextNalDistance);
                for (int i = 0; i < 4; i++) {
                    stream[i + nalEnd - 4] = distBytes[i];
                }
                nalStart += 4 + nextNalDistance;
            } else {
                break;
            }
        }
        if (offset > 0) {
            byte[] result = new byte[length];
            System.arraycopy(stream, offset, result, 0, length);
            return result;
        } else return stream;
    }

    /**
     * Scans from the first start code for 00 00 00 01. Each one is replaced with the distance to
     * the next start code minus 4, and the last unit's length runs to streamOffset + length.
     * Example with the first start code at 0, length 50 and another at 20: bytes 0 to 3 get 16 and
     * bytes 20 to 23 get 26.
     */
    public byte[] convertStartCodes(byte[] stream, int length) {
        int streamOffset = NalUtils.findStartCode(stream);
        int lastNalStart = 0;

        for (int i = streamOffset; i + 4 <= streamOffset + length; ) {
            boolean useMatch = false;
            if (stream[i] == 0 && stream[i + 1] == 0 && stream[i + 2] == 0 && stream[i + 3] == 1) {
                useMatch = true;
            }
            if (useMatch) {
                if (i > 0) {
                    int distance = i - lastNalStart - 4;
                    byte[] distBytes = NalUtils.intToBeBytes(distance);
                    for (int j = 0; j < 4; j++) {
                        stream[j + lastNalStart] = distBytes[j];
                    }
                } else i = lastNalStart;
                lastNalStart = i;
                i = lastNalStart + 4;
            } else i++;
        }

        // Closes the final unit, which has no following start code to measure against.
        int distance = streamOffset + length - lastNalStart - 4;
        byte[] distBytes = NalUtils.intToBeBytes(distance);
        for (int j = 0; j < 4; j++) {
            stream[j + lastNalStart] = distBytes[j];
        }

        if (streamOffset > 0) {
            byte[] result = new byte[length];
            System.arraycopy(stream, streamOffset, result, 0, length);
            return result;
        } else return stream;
    }

    /**
     * Deletes any existing file at tempFilePath so the recording starts empty, then opens the file
     * in append mode. Returns false if it can't be opened.
     */
    public boolean open(int width, int height, int r, String tempFilePath) {
        this.width = width;
        this.height = height;
        this.frameRate = r;
        this.tempPath = tempFilePath;
        File tmpFile = new File(this.tempPath);
        if (tmpFile.exists()) tmpFile.delete();
        try {
            outputStream = new FileOutputStream(this.tempPath, true);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requires a start code in frame; the type byte is read 4 bytes after it. Types 7, 6, 8 and 5
     * go through convertNalUnits, which also captures sps and pps. Any other type goes through
     * convertStartCodes. The frame array itself is modified in place.
     */
    public void writeFrame(byte[] frame) throws IOException {
        NalPacket packet = new NalPacket();
        int streamOffset = NalUtils.findStartCode(frame);
        int nalType = frame[streamOffset + 4] & 31;
        boolean parameterSet = nalType == 7 | nalType == 6 | nalType == 8 | nalType == 5;
        if (parameterSet) {
            packet.format = NalPacket.FORMAT_LENGTH_PREFIXED;
            packet.data = convertNalUnits(frame, streamOffset, frame.length - streamOffset);
        } else {
            packet.format = NalPacket.FORMAT_START_CODE;
            packet.data = convertStartCodes(frame, frame.length - streamOffset);
        }
        outputStream.write(packet.data);
        outputStream.flush();
        // Records the converted size, which saveMp4 later uses as this sample's size.
        frameSizes.add(packet.data.length);
    }
}
