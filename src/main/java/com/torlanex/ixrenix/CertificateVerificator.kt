/*
 * Checks whether a certificate and its chain are trusted by the device's system CA store.
 * Construction loads the "AndroidCAStore" keystore into a default trust manager factory, and setup
 * failures surface as KeyStoreException. verifyCertificate then parses the raw bytes into an X.509
 * chain and checks it with each trust manager, turning any error into false.
 */
package com.torlanex.ixrenix

import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class CertificateVerificator {
    private val trustManagerFactory: TrustManagerFactory
    private val certificateFactory: CertificateFactory

    init {
        try {
            certificateFactory = CertificateFactory.getInstance("X.509")

            val keyStore: KeyStore = KeyStore.getInstance("AndroidCAStore")
            // Null stream and password are passed because this store is filled by the platform,
            // not read from a file.
            keyStore.load(null, null)

            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
        } catch (e: CertificateException) {
            throw KeyStoreException(e)
        } catch (e: IOException) {
            throw KeyStoreException(e)
        } catch (e: NoSuchAlgorithmException) {
            throw KeyStoreException(e)
        }
    }

    fun verifyCertificate(certificate: ByteArray, rawChain: List<ByteArray>): Boolean {
        try {
            val chain = ArrayList<X509Certificate>()
            // The leaf goes first, followed by rawChain in its given order, which is the order
            // checkServerTrusted expects.
            chain.add(certificateFactory.generateCertificate(ByteArrayInputStream(certificate)) as X509Certificate)

            for (arr in rawChain) {
                chain.add(certificateFactory.generateCertificate(ByteArrayInputStream(arr)) as X509Certificate)
            }

            // Every trust manager must accept the chain; any rejection throws
            for (trustManager in trustManagerFactory.getTrustManagers()) {
                // A trust manager that is not an X509TrustManager throws here, and the catch turns
                // that into false.
                val x509TrustManager = trustManager as X509TrustManager

                x509TrustManager.checkServerTrusted(chain.toTypedArray<X509Certificate>(), "UNKNOWN")
            }

            return true
        } catch (e: Exception) {
            LOG.error("Failed to verify certificate: $e")

            return false
        }
    }

    companion object {
        private val LOG: Logger = Logger("CertificateVerificator")
    }
}
