// Stand-in for the ixrenix VPN library's [listener.tun] config section.
package com.torlanex.ixrenix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Tun(
    @SerialName("included_routes") val includedRoutes: List<String> = emptyList(),
    @SerialName("excluded_routes") val excludedRoutes: List<String> = emptyList(),
    @SerialName("mtu_size") val mtuSize: Int = 1500
)
