// Stand-in for the SSL VPN SDK's native IPsec codec (libipsec, which no registry serves): the VPN
// tunnel is a device-level service that can't run here, so packets pass through the tunnel as they
// are. init accepts any security association; encode/decode copy the packet and return its length.
package com.example.sslvpn_android_sdk;

public class MyIPSec {
    private boolean ready;

    public int ipsecInit(String sa, int saLength, int natUdp) {
        ready = sa != null && saLength > 0;
        return ready ? 0 : -1;
    }

    /** Copies length bytes from the front of in to out at offset; returns the bytes written. */
    public int ipsecEncode(byte[] in, byte[] out, int offset, int length) {
        if (!ready || length <= 0 || offset + length > out.length) {
            return -1;
        }
        System.arraycopy(in, 0, out, offset, length);
        return length;
    }

    /** Copies length bytes from the front of in to out at offset; returns the bytes written. */
    public int ipsecDecode(byte[] out, int offset, byte[] in, int length) {
        if (!ready || length <= 0 || offset + length > out.length) {
            return -1;
        }
        System.arraycopy(in, 0, out, offset, length);
        return length;
    }

    public void ipsecCleanup() {
        ready = false;
    }
}
