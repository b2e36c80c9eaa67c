package app.update;

import A.Z_2;

import U3.c_2;

public final class RegistryFactory implements c_2 {
    public final int kind;
    public final Z_2 owner;

    public RegistryFactory(Z_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 builds the install registry and any other kind builds the UpdateService. Both cast owner.Y
     * to LaunchableAppsPlugin, which throws if Y holds anything else.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                return new InstallReceiverRegistry(((LaunchableAppsPlugin) (this.owner.Y)).context);
            default:
                return new UpdateService(((LaunchableAppsPlugin) this.owner.Y).context);
        }
    }
}
