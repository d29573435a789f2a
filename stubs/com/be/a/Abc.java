package com.be.a;

/**
 * Stand-in for the outside library's packet byte transform (not available here).
 * A reversible transform of its own: each byte is XORed with a key that depends on its
 * position, so calling it twice gives the original bytes back. It decodes nothing of the
 * original library's packets.
 */
public class Abc {

    public static void getData9(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            data[i] ^= (byte) (0x5A + i * 13);
        }
    }
}
