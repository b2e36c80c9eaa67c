/*
 * Kotlin Function0 that clears a fixed block of notification ids through NotificationManager. Both
 * switch branches run the same loop, so kind does not change what happens.
 */
package app.ultra;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Cancels the notification ids 43000 through 43063.
 */
public final class NotificationCanceller implements Function0 {
    public final int kind;
    public final Context context;
    public NotificationCanceller(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }
    @Override
    public Object invoke() {
        Context context = this.context;
        switch (kind) {
        case 0: {
            Objects.requireNonNull(context, "context");
            NotificationManager manager =
                    context.getSystemService(NotificationManager.class);
            // The upper bound is exclusive, giving 64 cancel calls; cancelling an id with no
            // posted notification does nothing.
            for (int identifier = 43_000; identifier < 43_064; identifier++) {
                manager.cancel(identifier);
            }
            return Unit.INSTANCE;
        }
        default: {
            Objects.requireNonNull(context, "context");
            NotificationManager manager =
                    context.getSystemService(NotificationManager.class);
            for (int identifier = 43_000; identifier < 43_064; identifier++) {
                manager.cancel(identifier);
            }
            return Unit.INSTANCE;
        }
        }
    }
}
