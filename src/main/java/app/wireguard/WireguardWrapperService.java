package app.wireguard;

/**
 * The AmneziaWG VPN service that NoticeDispatcher starts once a tunnel is up.
 */
public class WireguardWrapperService extends BaseVpnService {
}
