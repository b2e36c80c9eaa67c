/*
 * Declares a final view type that adds nothing to its base class.
 */
package ui.views;

import C6.f_2;

public final class ContentView extends f_2 {

}
