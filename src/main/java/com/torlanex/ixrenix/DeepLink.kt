/*
 * Exposes a native URI decoder and loads its library on first use.
 */
package com.torlanex.ixrenix

object DeepLink {
    init {
        System.loadLibrary("ixrenix_android")
    }

    @JvmStatic
    external fun decode(uri: String): String
}
