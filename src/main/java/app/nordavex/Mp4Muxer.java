package app.nordavex;

import java.util.ArrayList;
import java.util.List;

// Builds the boxes of an MP4 file with one H.264 video track around sample data that is written elsewhere:
// the head (ftyp + mdat header) comes first, the samples follow it as one chunk, the moov box comes last.
public class Mp4Muxer {
    static final int TIMESCALE = 90000;
    byte[] buffer;
    int length = 0;
    int mdatStart;
    List<Integer> sampleSizes;
    int frameRate = 25;
    int width = 352;
    int height = 288;
    byte[] sps;
    byte[] pps;
    byte[] avcConfig;

    public Mp4Muxer(int sampleCount, int bufferSize) {
        buffer = new byte[Math.max(bufferSize, 1024)];
        sampleSizes = new ArrayList<>(sampleCount);
        int ftyp = begin("ftyp");
        putTag("isom");
        putInt(512);
        putTag("isom");
        putTag("iso2");
        putTag("avc1");
        putTag("mp41");
        end(ftyp);
        mdatStart = length;
        putInt(8);
        putTag("mdat");
    }

    public void setVideoFormat(int frameRate, int width, int height) {
        this.frameRate = frameRate > 0 ? frameRate : 25;
        this.width = width;
        this.height = height;
    }

    public void setSpsPps(byte[] sps, byte[] pps) {
        this.sps = sps;
        this.pps = pps;
    }

    // Either a ready avcC record (starts with version 1) or an Annex-B stream holding the SPS and PPS.
    public void setExtraData(byte[] extraData) {
        if (extraData == null || extraData.length == 0) {
            return;
        }
        if (extraData[0] == 1) {
            avcConfig = extraData;
            return;
        }
        int i = 0;
        while (i + 3 < extraData.length) {
            if (extraData[i] == 0 && extraData[i + 1] == 0 && extraData[i + 2] == 1) {
                int start = i + 3;
                int end = start;
                while (end + 2 < extraData.length && !(extraData[end] == 0 && extraData[end + 1] == 0
                        && (extraData[end + 2] == 1 || (end + 3 < extraData.length && extraData[end + 2] == 0 && extraData[end + 3] == 1)))) {
                    end++;
                }
                if (end + 2 >= extraData.length) {
                    end = extraData.length;
                }
                byte[] nal = new byte[end - start];
                System.arraycopy(extraData, start, nal, 0, nal.length);
                if (nal.length > 0 && (nal[0] & 31) == 7) {
                    sps = nal;
                } else if (nal.length > 0 && (nal[0] & 31) == 8) {
                    pps = nal;
                }
                i = end;
            } else {
                i++;
            }
        }
    }

    public void addSample(int track, int size) {
        sampleSizes.add(size);
    }

    // mdatOffset: file offset of the first sample (the size of the head written before the samples).
    public void finish(int mdatOffset) {
        long dataSize = 0;
        for (int size : sampleSizes) {
            dataSize += size;
        }
        writeIntAt(mdatStart, (int) (8 + dataSize));
        int count = sampleSizes.size();
        int delta = TIMESCALE / frameRate;
        long mediaDuration = (long) count * delta;
        int movieDuration = (int) (mediaDuration * 1000 / TIMESCALE);

        int moov = begin("moov");
        int mvhd = begin("mvhd");
        putInt(0);
        putInt(0);
        putInt(0);
        putInt(1000);
        putInt(movieDuration);
        putInt(0x00010000);
        putShort(0x0100);
        putZeros(10);
        putMatrix();
        putZeros(24);
        putInt(2);
        end(mvhd);

        int trak = begin("trak");
        int tkhd = begin("tkhd");
        putInt(3);
        putInt(0);
        putInt(0);
        putInt(1);
        putInt(0);
        putInt(movieDuration);
        putZeros(8);
        putShort(0);
        putShort(0);
        putShort(0);
        putShort(0);
        putMatrix();
        putInt(width << 16);
        putInt(height << 16);
        end(tkhd);

        int mdia = begin("mdia");
        int mdhd = begin("mdhd");
        putInt(0);
        putInt(0);
        putInt(0);
        putInt(TIMESCALE);
        putInt((int) mediaDuration);
        putShort(0x55c4);
        putShort(0);
        end(mdhd);
        int hdlr = begin("hdlr");
        putInt(0);
        putInt(0);
        putTag("vide");
        putZeros(12);
        putBytes("VideoHandler".getBytes());
        putZeros(1);
        end(hdlr);

        int minf = begin("minf");
        int vmhd = begin("vmhd");
        putInt(1);
        putZeros(8);
        end(vmhd);
        int dinf = begin("dinf");
        int dref = begin("dref");
        putInt(0);
        putInt(1);
        int url = begin("url ");
        putInt(1);
        end(url);
        end(dref);
        end(dinf);

        int stbl = begin("stbl");
        int stsd = begin("stsd");
        putInt(0);
        putInt(1);
        int avc1 = begin("avc1");
        putZeros(6);
        putShort(1);
        putZeros(16);
        putShort(width);
        putShort(height);
        putInt(0x00480000);
        putInt(0x00480000);
        putInt(0);
        putShort(1);
        putZeros(32);
        putShort(0x0018);
        putShort(0xffff);
        int avcC = begin("avcC");
        if (avcConfig != null) {
            putBytes(avcConfig);
        } else if (sps != null && sps.length > 3 && pps != null) {
            putByte(1);
            putByte(sps[1]);
            putByte(sps[2]);
            putByte(sps[3]);
            putByte(0xff);
            putByte(0xe1);
            putShort(sps.length);
            putBytes(sps);
            putByte(1);
            putShort(pps.length);
            putBytes(pps);
        }
        end(avcC);
        end(avc1);
        end(stsd);

        int stts = begin("stts");
        putInt(0);
        putInt(1);
        putInt(count);
        putInt(delta);
        end(stts);
        int stsc = begin("stsc");
        putInt(0);
        putInt(1);
        putInt(1);
        putInt(count);
        putInt(1);
        end(stsc);
        int stsz = begin("stsz");
        putInt(0);
        putInt(0);
        putInt(count);
        for (int size : sampleSizes) {
            putInt(size);
        }
        end(stsz);
        int stco = begin("stco");
        putInt(0);
        putInt(1);
        putInt(mdatOffset);
        end(stco);
        end(stbl);
        end(minf);
        end(mdia);
        end(trak);
        end(moov);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getLength() {
        return length;
    }

    private int begin(String type) {
        int start = length;
        putInt(0);
        putTag(type);
        return start;
    }

    private void end(int start) {
        writeIntAt(start, length - start);
    }

    private void putMatrix() {
        putInt(0x00010000);
        putInt(0);
        putInt(0);
        putInt(0);
        putInt(0x00010000);
        putInt(0);
        putInt(0);
        putInt(0);
        putInt(0x40000000);
    }

    private void ensure(int n) {
        if (length + n > buffer.length) {
            byte[] bigger = new byte[Math.max(buffer.length * 2, length + n)];
            System.arraycopy(buffer, 0, bigger, 0, length);
            buffer = bigger;
        }
    }

    private void putByte(int v) {
        ensure(1);
        buffer[length++] = (byte) v;
    }

    private void putShort(int v) {
        putByte(v >> 8);
        putByte(v);
    }

    private void putInt(int v) {
        ensure(4);
        writeIntAt(length, v);
        length += 4;
    }

    private void writeIntAt(int pos, int v) {
        buffer[pos] = (byte) (v >> 24);
        buffer[pos + 1] = (byte) (v >> 16);
        buffer[pos + 2] = (byte) (v >> 8);
        buffer[pos + 3] = (byte) v;
    }

    private void putTag(String tag) {
        putBytes(tag.getBytes());
    }

    private void putZeros(int n) {
        ensure(n);
        length += n;
    }

    private void putBytes(byte[] b) {
        ensure(b.length);
        System.arraycopy(b, 0, buffer, length, b.length);
        length += b.length;
    }
}
