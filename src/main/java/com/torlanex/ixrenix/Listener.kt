/*
 * Serializable wrapper whose tun field is required because it has no default.
 */
package com.torlanex.ixrenix

import kotlinx.serialization.Serializable

@Serializable
class Listener(
    val tun: Tun
)
