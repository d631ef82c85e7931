package com.branoro;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;

/**
 * Stands in for the device's tun interface, which the system makes for a VPN service: the builder
 * takes the addresses, routes and DNS servers (which the JVM cannot parse as the device does), and
 * establishing it gives a file that the tunnel reads packets from and writes packets to; the
 * service's own datagram socket is kept out of the tunnel.
 */
public final class ShadowTunDevice {
    private ShadowTunDevice() {
    }

    @Implements(VpnService.class)
    public static class Service extends ShadowVpnService {
        @Implementation
        protected boolean protect(DatagramSocket socket) {
            return true;
        }
    }

    @Implements(VpnService.Builder.class)
    public static class Builder {
        @RealObject
        private VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            return ParcelFileDescriptor.open(File.createTempFile("tun", null), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }
}
