/*
 * Ends the checkout by calling finish with "closed" when the bound view is clicked; finish ignores
 * the call if a result was already delivered.
 */
package app.elbenia.channel;

import android.view.View;

/**
 * Закрывает окно оплаты по нажатию: controller.finish("closed").
 */
public final class CloseClickListener implements View.OnClickListener {

    public final WebViewController controller;

    public CloseClickListener(WebViewController controller) { this.controller = controller; }

        @Override
        public void onClick(View view) {
            controller.finish("closed");
        }
    }
