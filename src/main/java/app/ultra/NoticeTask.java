/*
 * Deferred action bound to a BlockNoticeController; the kind given at construction selects what
 * invoke does, and the store it builds lives under the app's no-backup directory, which Android
 * excludes from automatic backup.
 */
package app.ultra;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 creates the NoticeStateStore over ultra-block-notices in the no-backup directory. Other kinds
 * cancel the block-notice notifications.
 */
public final class NoticeTask implements Function0 {
    public final int kind;
    public final BlockNoticeController context;

    public NoticeTask(BlockNoticeController controller, int kind) {
        this.kind = kind;
        this.context = controller;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                BlockNoticeController blockNoticeController = this.context;
                Context appContext = blockNoticeController.context;
                // Each call returns a new NoticeStateStore instance, which the caller keeps.
                return new NoticeStateStore(new File(appContext.getNoBackupFilesDir(), "ultra-block-notices"));
            }
            case 1: {
                Context appContext = this.context.context;
                NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
                // Cancels the 64 ids 43000 through 43063, the range used for block notices;
                // cancelling an id with nothing posted has no effect.
                for (int id = 43000; id < 43064; id++) {
                    notificationManager.cancel(id);
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 performs the same cancellation as kind 1.
            default: {
                Context appContext = this.context.context;
                NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
                for (int id = 43000; id < 43064; id++) {
                    notificationManager.cancel(id);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
