/*
 * Posts a RefreshEvent of the given type on the default EventBus.
 */
package in.kaka.lib.events;

import de.greenrobot.event.EventBus;

import in.kaka.lib.event.RefreshEvent;

public class RefreshEvents {

    public static void post(int type) {
        EventBus.getDefault().post(new RefreshEvent(type));
    }
}
