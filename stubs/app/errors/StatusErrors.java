// Stand-in for Play services' ApiExceptionUtil (renamed): the exception a failed status stands for.
package app.errors;

import com.google.android.gms.common.api.Status;

public final class StatusErrors {
    private StatusErrors() {
    }

    public static Exception fromStatus(Status status) {
        // This stub gives a plain Exception, unlike Play services, which gives an ApiException.
        return new Exception(status.code + ": " + (status.message != null ? status.message : ""));
    }
}
