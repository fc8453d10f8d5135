package com.draderel.unityplugins.notifications;

import android.os.Bundle;

/**
 * Told of each push message that arrives while the app is active.
 */
public interface INotificationReceiver {
    void onNotificationReceived(Bundle payload);
}
