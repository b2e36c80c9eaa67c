// Stand-in for Android's "AndroidCAStore" key store (the platform's trusted CA certificates), which Robolectric lacks:
// a provider that serves this machine's CA certificates (/etc/ssl/certs/ca-certificates.crt) read-only.
package security;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.Enumeration;

public final class AndroidCAStore extends Provider {
    public static final String BUNDLE = "/etc/ssl/certs/ca-certificates.crt";

    public AndroidCAStore() {
        super("AndroidCAStore", "1.0", "this machine's CA certificates");
        put("KeyStore.AndroidCAStore", Spi.class.getName());
    }

    /** Registers the provider once, as the platform has it. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidCAStore") == null) {
            Security.addProvider(new AndroidCAStore());
        }
    }

    public static final class Spi extends KeyStoreSpi {
        private KeyStore store;

        @Override
        public void engineLoad(InputStream stream, char[] password) throws IOException, CertificateException {
            try {
                store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                int i = 0;
                try (InputStream in = new FileInputStream(BUNDLE)) {
                    for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                        // Aliases here are "system:" and the certificate's place in the bundle,
                        // while Android's store names each system certificate by the hash of its
                        // subject and also lists user-added certificates under "user:".
                        store.setCertificateEntry("system:" + i++, certificate);
                    }
                }
            } catch (KeyStoreException | java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            try {
                return store.getCertificate(alias);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            try {
                return store.getCertificateAlias(certificate);
            } catch (KeyStoreException e) {
                return null;
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            try {
                return store.aliases();
            } catch (KeyStoreException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return engineGetCertificate(alias) != null;
        }

        @Override
        public int engineSize() {
            try {
                return store.size();
            } catch (KeyStoreException e) {
                return 0;
            }
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return false;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // This stub gives no creation date, while Android's store gives one for each
            // certificate it holds.
            return null;
        }

        // The platform's CA store is read-only here.
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("read-only");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("read-only");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) throws KeyStoreException {
            throw new KeyStoreException("read-only");
        }

        @Override
        public void engineDeleteEntry(String alias) throws KeyStoreException {
            throw new KeyStoreException("read-only");
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) throws IOException {
            throw new IOException("read-only");
        }
    }
}
