/*
 * Every available network is added to the service's network set and every lost one is removed, so
 * the set mirrors the VPN networks this callback sees. Only the first network whose link addresses
 * include the hold address becomes the hold's network.
 */
package app.vpn2;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;

import app.elbenia.hold.ReconnectHoldVpnService;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Tracks the VPN networks for the reconnect hold, on the service's handler. The network that
 * carries the hold's own address is the hold's: it makes the tunnel ready and answers the arms
 * waiting for it. Any VPN network that comes up while a release waits for one ends the hold.
 */
public final class NetworkWatcher extends ConnectivityManager.NetworkCallback {
    public final ReconnectHoldVpnService service;

    public NetworkWatcher(ReconnectHoldVpnService service) {
        this.service = service;
    }

    @Override
    public void onAvailable(Network network) {
        service.getNetworks().add(network);
        LinkProperties properties = service.getSystemService(ConnectivityManager.class).getLinkProperties(network);
        // The match runs only while no hold network is chosen. getLinkProperties returns null for
        // a network that is already gone, which skips the address check.
        if (service.getNetwork() == null && properties != null) {
            for (LinkAddress address : properties.getLinkAddresses()) {
                if ("10.203.255.2".equals(address.getAddress().getHostAddress())) {
                    service.setNetwork(network);
                    service.setTunnelReady(true);
                    // The waiting list is swapped for a fresh one before the callbacks run, so the
                    // loop walks a list that nothing adds to, and each waiter is answered once.
                    ArrayList<Function1<Boolean, kotlin.Unit>> waiting = service.getPendingReleases();
                    service.setPendingReleases(new ArrayList<>());
                    for (Function1<Boolean, kotlin.Unit> callback : waiting) {
                        callback.invoke(true);
                    }
                }
            }
        }
        // This runs after the address match, so a hold network found for this same network is
        // recorded before any teardown.
        if (service.getWaitingForNetwork()) {
            service.teardown("the new tunnel's network is up");
        }
    }

    @Override
    public void onLost(Network network) {
        // Only the set is updated here; a lost network that was the hold's stays recorded as the
        // hold network.
        service.getNetworks().remove(network);
    }
}
