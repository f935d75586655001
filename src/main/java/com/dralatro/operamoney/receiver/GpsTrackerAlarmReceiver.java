package com.dralatro.operamoney.receiver;

import android.content.Context;
import android.content.Intent;

import b.o.a.a_2;

import com.dralatro.operamoney.service.LocationService;

public class GpsTrackerAlarmReceiver extends a_2 {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LocationService.class));
    }
}
