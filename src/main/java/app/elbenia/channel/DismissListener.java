/*
 * Reports "closed" through WebViewController.finish when the dialog is dismissed; finish clears
 * this listener before dismissing, so its own dismiss does not call back here.
 */
package app.elbenia.channel;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final WebViewController controller;

    public DismissListener(WebViewController controller) { this.controller = controller; }

        @Override
        public void onDismiss(DialogInterface dialog) {
            controller.finish("closed");
        }
    }
