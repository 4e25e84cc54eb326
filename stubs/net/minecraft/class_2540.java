// Stand-in for Minecraft 1.20.1's PacketByteBuf (intermediary class_2540): VarInts in a byte buffer.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int read;

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
        return this;
    }

    public int method_10816() {
        byte[] b = bytes.toByteArray();
        int value = 0;
        // Has no length limit. The game's buffer throws on a VarInt longer than five bytes.
        for (int shift = 0; ; shift += 7) {
            int c = b[read++];
            value |= (c & 0x7F) << shift;
            if ((c & 0x80) == 0) return value;
        }
    }
}
