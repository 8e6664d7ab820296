/*
 * decodeBuffer returns an empty byte array whatever string it receives.
 */
package de.blinkt.openvpn.commoncomponents.util.security;

public class BASE64Decoder {

    public byte[] decodeBuffer(String str) {
        return new byte[0];
    }
}
