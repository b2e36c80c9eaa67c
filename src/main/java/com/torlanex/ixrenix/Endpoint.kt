/*
 * Serializable list of DNS upstream strings, empty when "dns_upstreams" is absent.
 */
package com.torlanex.ixrenix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Endpoint(
    @SerialName("dns_upstreams")
    val dnsUpstreams: List<String> = emptyList()
)
