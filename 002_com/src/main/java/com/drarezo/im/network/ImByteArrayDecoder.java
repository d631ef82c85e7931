/*
 * Splits the inbound byte stream into whole frames. The first byte of a frame gives its type.
 * JSON, JSON_ENCRYPT and PB frames carry a 4-byte length after that byte and span that length plus
 * 7 bytes. Heartbeat frames are 7 bytes and negotiate frames 8. Bytes left after the last whole
 * frame are kept in lastBytes and put in front of the next read. Unknown types, bad lengths and
 * exceptions call reset, which clears them; ImClientMsgHandler also calls reset when the channel
 * goes inactive.
 */
package com.drarezo.im.network;

import com.drarezo.im.api.type.TransmissionType;

import app.eventbus.im.core.util.AppLogger;
import app.im.notice.ExtendMsgRequester;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.bytes.ByteArrayDecoder;

import java.util.List;


public class ImByteArrayDecoder extends ByteArrayDecoder {

    /**
     * Holds the unfinished tail from the last decode; null or empty when no partial frame is
     * pending.
     */
    public byte[] lastBytes;

    /**
     * Length of the last frame header that was parsed; nothing here reads it.
     */
    public long total;

    public ImByteArrayDecoder() {
    }

    private byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    private void decodeByteBuf(ByteBuf buf, List<Object> out, int readableBytes) {
        byte[] bytes = new byte[readableBytes];
        // Copies from absolute index 0 and leaves the reader index where it is.
        buf.getBytes(0, bytes);
        if (lastBytes != null && lastBytes.length > 0) {
            bytes = byteMerger(lastBytes, bytes);
        }

        int length = bytes.length;
        // Five bytes are needed for the type byte plus the 4-byte length, so a shorter buffer is
        // kept whole until more data comes.
        if (length >= 5) {
            //HEARTBEAT_REQ  7字节，  JSON 至少 7 字节
            int lastIndex = length - 1;
            int i = 0;
            // length of the current packet
            int packetLength = 0;
            while (i <= lastIndex) {
                // Under five bytes remain, so the tail is saved. Example: 12 bytes holding a
                // 10-byte JSON frame leave i=10 and lastIndex=11, and those 2 bytes go to
                // lastBytes.
                if (lastIndex - i < 4) {//不够解析包头
                    byte[] temp = new byte[length - i];
                    lastBytes = temp;
                    System.arraycopy(bytes, i, temp, 0, temp.length);
                    break;
                }

                TransmissionType type = TransmissionType.valueOf(bytes[i]);
                switch (type) {
                    case JSON:
                    case JSON_ENCRYPT:
                    case PB:
                        byte[] bLen = new byte[4];
                        bLen[0] = bytes[i + 1];
                        bLen[1] = bytes[i + 2];
                        bLen[2] = bytes[i + 3];
                        bLen[3] = bytes[i + 4];
                        int len = (ExtendMsgRequester.bytesToInt(bLen));
                        // Rejecting lengths above MAX_VALUE-7 keeps len+7 from overflowing int,
                        // and reset drops all pending bytes.
                        if (len < 0 || len > Integer.MAX_VALUE - 7) {
                            this.reset();
                            return;
                        }
                        packetLength = len + 7;
                        total = packetLength;
                        break;
                    case HEARTBEAT_REQ:
                    case HEARTBEAT_RSP:
                        total = 7;
                        packetLength = 7;
                        break;
                    case NEGOTIATE_REQ:
                    case NEGOTIATE_RSP:
                        packetLength = 8;
                        total = 8;
                        break;
                    // An unknown type drops everything still buffered, but frames already added to
                    // out in this call are kept.
                    default:
                        this.reset();
                        return;
                }

                // Example: i=0 and len=3 give packetLength=10 and end=9. With 10 bytes, lastIndex
                // is 9, so the frame is emitted and i becomes 10.
                int end = i + packetLength - 1;
                if (end <= lastIndex) {
                    byte[] b = new byte[packetLength];
                    System.arraycopy(bytes, i, b, 0, b.length);
                    out.add(b);
                } else {
                    byte[] temp = new byte[length - i];
                    lastBytes = temp;
                    System.arraycopy(bytes, i, temp, 0, temp.length);
                    break;
                }

                if (end == lastIndex) {
                    i = end + 1;
                    break;
                }

                i += packetLength;
            }

            // The loop only ends by break. i equals length only when the last frame ended exactly
            // at the buffer's end, so nothing stays pending.
            if (i == length) {
                this.reset();
            }
        } else {
            // Holding the merged bytes loses no earlier tail, because they already include it.
            lastBytes = bytes;
        }
    }

    public void reset() {
        lastBytes = null;
        total = 0;
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf msg, List<Object> out) {
        try {
            int readableBytes = msg.readableBytes();
            // Nothing new and nothing pending, so there is no work to do.
            if ((lastBytes == null || lastBytes.length == 0) && readableBytes == 0) {
                return;
            }
            decodeByteBuf(msg, out, readableBytes);
        } catch (Exception e) {
            AppLogger.getInstance().e(e);
            // Any failure drops the buffered tail, so the next read starts a fresh frame.
            reset();
        }
    }

}
