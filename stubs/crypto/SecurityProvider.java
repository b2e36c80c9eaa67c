// Stand-in for Tink's EngineFactory policy (renamed): picks the provider an engine is created from.
package crypto;

import java.security.GeneralSecurityException;

public interface SecurityProvider {
    Object getInstance(String algorithm) throws GeneralSecurityException;
}
