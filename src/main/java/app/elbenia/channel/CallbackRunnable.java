/*
 * Delivers a stored string to a Flutter channel result when run, so the reply can be posted to
 * whichever thread must answer the channel. Every branch of run calls success with the same
 * message, so type changes only which case label is taken.
 */
package app.elbenia.channel;

import io.flutter.plugin.common.MethodChannel;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final MethodChannel.Result listener;
    public final String message;

    // Передаёт строку в результат канала; type различает места вызова.
    public CallbackRunnable(MethodChannel.Result listener, String message, int type) {
        this.type = type;
        this.listener = listener;
        this.message = message;
    }

        @Override
        public void run() {
            switch (type) {
                case 0:
                    listener.success(message);
                    break;
                case 1:
                    listener.success(message);
                    break;
                default:
                    listener.success(message);
                    break;
            }
        }
    }
