package com.rennemex.util;

import java.util.EventListener;

/**
 * <p>Using the event/listener model, any classes interested in receiving a notification
 * of alarm activity can subscribe. The AlarmManager will notify all its subscribers
 * of all alarm activity; the notification is posted to the AWT event queue.</p>
 */
public interface AlarmListener extends EventListener
{

    /**
    * This method will be called each time a new alarm entry is added.
    * @param newAlarm The new alarm entry.
    */
    public void alarmDetected(AlarmEntry newAlarm);
}
