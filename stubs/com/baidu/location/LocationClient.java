// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which can't be had.
// It locates through Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Once started, hands every fix to the registered listeners: first the last known one, if the
 * device has it, then new ones every scan span, until stopped. With no permission or no enabled
 * provider and no last fix, it hands them a failed location (TypeCriteriaException).
 */
public class LocationClient {

    /**
     * Imitates Baidu's LocationClient with Android's LocationManager. start() asks the GPS
     * provider (when opened) and the network provider for updates and first hands listeners the
     * newest last-known fix. deliver() looks up the address through Android's Geocoder. Baidu's
     * SDK instead locates through its own service.
     */
    private static final String TAG = "LocationClient";

    private final Context context;
    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location lastKnown = null;
        boolean usable = false;
        try {
            for (String provider : providers) {
                if (!locationManager.getAllProviders().contains(provider)) {
                    continue;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (lastKnown == null || last.getTime() > lastKnown.getTime())) {
                    lastKnown = last;
                }
                // The scan span goes in unchanged as the minimum time between updates, so 0 or any
                // value under 1000 gives continuous updates here, whereas in Baidu's SDK a span
                // under 1000 ms locates only once.
                locationManager.requestLocationUpdates(provider, option.scanSpan, 0, systemListener, Looper.getMainLooper());
                usable |= locationManager.isProviderEnabled(provider);
            }
        } catch (SecurityException e) {
            // Without the location permission the SDK gives no fix; the app goes on.
            Log.w(TAG, "no location permission: " + e.getMessage());
        }
        if (lastKnown != null) {
            deliver(lastKnown);
        } else if (!usable) {
            handOn(new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null));
        }
    }

    public void stop() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        String province = null;
        String city = null;
        String district = null;
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    province = addresses.get(0).getAdminArea();
                    city = addresses.get(0).getLocality();
                    district = addresses.get(0).getSubLocality();
                }
            } catch (IOException e) {
                Log.w(TAG, "no address: " + e.getMessage());
            }
        }
        int locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        handOn(new BDLocation(locType, location.getLatitude(), location.getLongitude(), province, city, district));
    }

    private void handOn(BDLocation bdLocation) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
