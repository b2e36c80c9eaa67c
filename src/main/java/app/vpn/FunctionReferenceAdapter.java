/*
 * Wraps a MethodChannel.Result so it can be exposed as a function reference to its success(Object)
 * method, and bases equality and hashing on that reference.
 */
package app.vpn;

import A6.FunctionReference;

import O6.AdaptedFunctionReference;
import O6.ReferenceHolder;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.plugin.common.MethodChannel;

public final class FunctionReferenceAdapter implements ReferenceHolder {
    public final MethodChannel.Result delegate;

    public FunctionReferenceAdapter(MethodChannel.Result callback) {
        this.delegate = callback;
    }

    @Override // O6.ReferenceHolder
    public final FunctionReference reference() {
        // A new reference object is built on each call, so equals and hashCode go through the
        // reference's own equality rather than identity.
        return new AdaptedFunctionReference(1, this.delegate, MethodChannel.Result.class, "success", "success(Ljava/lang/Object;)V", 0);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof FunctionReferenceAdapter) && (other instanceof ReferenceHolder) && reference().equals(((ReferenceHolder) other).reference());
    }

    @Override
    public final int hashCode() {
        return reference().hashCode();
    }
}
