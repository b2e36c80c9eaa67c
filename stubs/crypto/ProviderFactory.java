// Stand-in for Tink's EngineWrapper (renamed): creates a JCA engine of one kind from a provider.
package crypto;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface ProviderFactory {
    Object create(String algorithm, Provider provider) throws GeneralSecurityException;
}
