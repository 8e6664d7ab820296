/*
 * encode returns null for any byte array passed to it.
 */
package de.blinkt.openvpn.commoncomponents.util.security;

public class BASE64Encoder {

    public String encode(byte[] userPassword) {
        return null;
    }
}
