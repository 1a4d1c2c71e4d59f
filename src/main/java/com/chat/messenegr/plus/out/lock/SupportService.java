/*
 * START_STICKY asks the system to recreate the service after killing it, passing a null intent;
 * neither method here does any work.
 */
package com.chat.messenegr.plus.out.lock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by PlutoJobService; it stays started and allows no binding.
 */
public class SupportService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
