package com.drarezo.im.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drarezo.im.api.type.TransmissionType;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.im.notice.ExtendMsgRequester;
import io.netty.buffer.Unpooled;

/**
 * The receive side splits the byte stream into packets: several in one read, one across reads.
 */
public class ImByteArrayDecoderTest {

    private static byte[] json(String text) {
        return ExtendMsgRequester.encode(TransmissionType.JSON, text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] concat(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) length += part.length;
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, offset, part.length);
            offset += part.length;
        }
        return out;
    }

    @Test
    public void splitsPacketsOfOneRead() {
        byte[] first = json("{\"sid\":\"talk\",\"cid\":\"msg\",\"sq\":7}");
        byte[] heartBeat = ExtendMsgRequester.encodeHeartBeat();
        List<Object> out = new ArrayList<>();
        new ImByteArrayDecoder().decode(null, Unpooled.wrappedBuffer(concat(first, heartBeat)), out);
        assertEquals(2, out.size());
        assertArrayEquals(first, (byte[]) out.get(0));
        ImResponse response = new ImResponse((byte[]) out.get(0));
        assertEquals("msg", response.getCid());
        assertEquals(7, response.getSq());
        assertEquals(TransmissionType.HEARTBEAT_REQ, new ImResponse((byte[]) out.get(1)).getType());
    }

    @Test
    public void joinsAPacketSplitAcrossReads() {
        byte[] packet = json("{\"sid\":\"auth\",\"cid\":\"login\",\"sq\":1,\"code\":\"0\"}");
        ImByteArrayDecoder decoder = new ImByteArrayDecoder();
        List<Object> out = new ArrayList<>();
        byte[] head = new byte[10];
        byte[] tail = new byte[packet.length - 10];
        System.arraycopy(packet, 0, head, 0, 10);
        System.arraycopy(packet, 10, tail, 0, tail.length);
        decoder.decode(null, Unpooled.wrappedBuffer(head), out);
        assertEquals(0, out.size());
        decoder.decode(null, Unpooled.wrappedBuffer(tail), out);
        assertEquals(1, out.size());
        assertArrayEquals(packet, (byte[]) out.get(0));
        assertEquals(true, new ImResponse((byte[]) out.get(0)).isSuccess());
    }

    @Test
    public void keepsTheOneByteOfTheNextPacketThatEndsARead() {
        byte[] first = json("{\"sid\":\"talk\",\"cid\":\"msg\",\"sq\":7}");
        byte[] heartBeat = ExtendMsgRequester.encodeHeartBeat();
        ImByteArrayDecoder decoder = new ImByteArrayDecoder();
        List<Object> out = new ArrayList<>();
        decoder.decode(null, Unpooled.wrappedBuffer(concat(first, new byte[]{heartBeat[0]})), out);
        assertEquals(1, out.size());
        // the heartbeat's first byte waits for the rest of it
        assertArrayEquals(new byte[]{heartBeat[0]}, decoder.lastBytes);
        byte[] rest = new byte[heartBeat.length - 1];
        System.arraycopy(heartBeat, 1, rest, 0, rest.length);
        decoder.decode(null, Unpooled.wrappedBuffer(rest), out);
        assertEquals(2, out.size());
        assertArrayEquals(heartBeat, (byte[]) out.get(1));
    }
}
