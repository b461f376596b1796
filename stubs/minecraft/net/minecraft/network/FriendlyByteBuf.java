// Stand-in for the real Minecraft host (not served by any registry here): a byte buffer that packets are written to and read from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private ByteBuffer bytes = ByteBuffer.allocate(256);
    private int readerIndex;

    private void ensure(int more) {
        if (bytes.remaining() < more) bytes = ByteBuffer.allocate((bytes.capacity() + more) * 2).put(bytes.flip());
    }

    public FriendlyByteBuf writeInt(int value) {
        ensure(4);
        bytes.putInt(value);
        return this;
    }

    public int readInt() {
        int value = bytes.getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    public FriendlyByteBuf writeUtf(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        writeInt(data.length);
        ensure(data.length);
        bytes.put(data);
        return this;
    }

    public String readUtf() {
        int length = readInt();
        String text = new String(bytes.array(), readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }
}
