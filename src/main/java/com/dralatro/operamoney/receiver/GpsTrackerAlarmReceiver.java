/*
 * Each broadcast it receives starts LocationService with a fresh intent; the incoming intent and
 * its extras are not passed on.
 */
package com.dralatro.operamoney.receiver;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.dralatro.operamoney.service.LocationService;

public class GpsTrackerAlarmReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LocationService.class));
    }
}
