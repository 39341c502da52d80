/*
 * Logs each non-null object under the tag event_broadcast, then posts it to the default EventBus.
 */
package app.event;

import org.greenrobot.eventbus.EventBus;
import app.util.Logger;

public class EventPoster {
    public static void post(Object obj) {
        if (obj != null) {
            Logger.logError("event_broadcast", obj.toString());
        }
        EventBus.getDefault().post(obj);
    }
}
