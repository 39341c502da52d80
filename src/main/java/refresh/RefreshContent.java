/*
 * Wraps the refreshable content view, with a chainable scroll toggle.
 */
package refresh;

import android.view.ViewGroup;

public interface RefreshContent {

    RefreshContent setScrollable(boolean scrollable);

    ViewGroup getLayout();
}
