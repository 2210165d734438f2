/*
 * Decodes one block at a time: both public methods load predictor and index from each channel
 * header through readHeader, then decode turns each 4-bit code into a sample while updating those
 * two fields. The fields are shared state, so calls on one instance must not overlap.
 */
package com.telvolia.bookreader.speedregulation;

import java.io.IOException;

/**
 * IMA ADPCM（wav 格式 0x11）数据块解码为 16 位 PCM。
 * 每个声道的块头 4 字节：首个采样（小端 short）、步长索引、保留字节；其后每字节两个 4 位采样（低位在前）。
 * 立体声的数据按 4 字节一组左右声道交替。
 */
public class ImaAdpcm {

    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};

    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552,
            1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484,
            7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385,
            24623, 27086, 29794, 32767};

    /**
     * Running sample value and step-table position; they are reset from the header at the start of
     * every channel, so nothing carries over between blocks.
     */
    private int predictor;
    private int index;

    /**
     * 解码单声道块，返回写入 out 的采样数
     */
    public int decodeChannel(byte[] block, short[] out, int samplesPerBlock) throws IOException {
        int pos = readHeader(block, 0);
        int count = 0;
        // The header sample is the first output sample. Example: a 256-byte block gives 1 + 252 *
        // 2 = 505 samples when samplesPerBlock is 505.
        out[count++] = (short) predictor;
        while (pos < block.length && count < samplesPerBlock && count < out.length) {
            int b = block[pos++] & 0xff;
            out[count++] = decode(b & 0x0f);
            if (count < samplesPerBlock && count < out.length) {
                out[count++] = decode(b >> 4);
            }
        }
        return count;
    }

    /**
     * 解码立体声块，左右声道交替写入 out（从 offset 起），返回写入的采样数
     */
    public int decode2Channel(byte[] block, short[] out, int samplesPerBlock, int offset) throws IOException {
        int[] state = new int[4];
        readHeader(block, 0);
        state[0] = predictor;
        state[1] = index;
        readHeader(block, 4);
        state[2] = predictor;
        state[3] = index;
        out[offset] = (short) state[0];
        out[offset + 1] = (short) state[2];
        int frames = 1;
        int pos = 8;
        // Each pass needs a full 8-byte group and yields up to 8 frames. Example: a 512-byte block
        // with samplesPerBlock 505 runs 63 groups, so frames = 1 + 63 * 8 = 505 and 1010 samples
        // are reported.
        while (pos + 8 <= block.length && frames < samplesPerBlock) {
            int chunkFrames = Math.min(8, samplesPerBlock - frames);
            for (int channel = 0; channel < 2; channel++) {
                // decode works on the shared fields, so each channel's state is swapped in and
                // saved back around its 4 bytes.
                predictor = state[channel * 2];
                index = state[channel * 2 + 1];
                for (int i = 0; i < chunkFrames; i++) {
                    int b = block[pos + channel * 4 + i / 2] & 0xff;
                    int at = offset + 2 * (frames + i) + channel;
                    if (at < out.length) {
                        out[at] = decode(i % 2 == 0 ? b & 0x0f : b >> 4);
                    }
                }
                state[channel * 2] = predictor;
                state[channel * 2 + 1] = index;
            }
            pos += 8;
            frames += chunkFrames;
        }
        return frames * 2;
    }

    private int readHeader(byte[] block, int pos) throws IOException {
        if (block == null || block.length < pos + 4) {
            throw new IOException("ima adpcm block header too short");
        }
        // The low byte is masked and the high byte keeps its sign, so the pair reads as a signed
        // little-endian value; the fourth header byte is skipped.
        predictor = (short) ((block[pos] & 0xff) | (block[pos + 1] << 8));
        index = Math.max(0, Math.min(88, block[pos + 2] & 0xff));
        return pos + 4;
    }

    private short decode(int nibble) {
        int step = STEP_TABLE[index];
        // Example: index 0 gives step 7; nibble 5 has bits 4 and 1 set, so diff = 0 + 7 + 1 = 8,
        // the predictor rises by 8 and the index moves to 4.
        int diff = step >> 3;
        if ((nibble & 4) != 0) diff += step;
        if ((nibble & 2) != 0) diff += step >> 1;
        if ((nibble & 1) != 0) diff += step >> 2;
        predictor += (nibble & 8) != 0 ? -diff : diff;
        predictor = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, predictor));
        index = Math.max(0, Math.min(88, index + INDEX_TABLE[nibble]));
        return (short) predictor;
    }
}
