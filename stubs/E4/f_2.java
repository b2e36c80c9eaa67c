// Stand-in for Tink's EngineWrapper (renamed; the same role as crypto.ProviderFactory, which it bridges to).
package E4;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface f_2 extends crypto.ProviderFactory {
    Object c(String algorithm, Provider provider) throws GeneralSecurityException;

    @Override
    default Object create(String algorithm, Provider provider) throws GeneralSecurityException {
        return c(algorithm, provider);
    }
}
