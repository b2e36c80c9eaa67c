// Stand-in for Flutter's AccessibilityBridge (renamed): a is the root view; d builds an event for a virtual view, g
// sends one, h sends a built event through the root view's parent.
package io.flutter.view;

import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

public class k_2 {
    public final View a;

    public k_2(View rootAccessibilityView) {
        this.a = rootAccessibilityView;
    }

    public AccessibilityEvent d(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(a.getContext().getPackageName());
        event.setSource(a, virtualViewId);
        return event;
    }

    public void g(int virtualViewId, int eventType) {
        h(d(virtualViewId, eventType));
    }

    public void h(AccessibilityEvent event) {
        // Sends even with accessibility off; Flutter's bridge returns early unless the
        // AccessibilityManager is enabled.
        ViewParent parent = a.getParent();
        if (parent != null) {
            parent.requestSendAccessibilityEvent(a, event);
        }
    }
}
