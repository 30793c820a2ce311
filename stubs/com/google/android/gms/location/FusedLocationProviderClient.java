// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (needs Google Play
// services, which this host lacks). It reports the location the host sets with setHostLocation
// (none by default): each registered callback gets it on its looper when it registers and whenever
// the host sets a new one, until removeLocationUpdates. State is process-wide, as the device's
// location is. No permission is checked.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderClient {
    private static final Map<LocationCallback, Looper> callbacks = new LinkedHashMap<>();
    private static Location hostLocation;

    FusedLocationProviderClient() {}

    /** For the host: the device's location from now on (null: none known). */
    public static void setHostLocation(@Nullable Location location) {
        List<Map.Entry<LocationCallback, Looper>> registered;
        synchronized (callbacks) {
            hostLocation = location;
            registered = new ArrayList<>(callbacks.entrySet());
        }
        for (Map.Entry<LocationCallback, Looper> entry : registered) {
            deliver(entry.getKey(), entry.getValue(), location);
        }
    }

    /** A null looper means the calling thread's looper (or the main looper off a looper thread). */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, @Nullable Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        Location location;
        synchronized (callbacks) {
            callbacks.put(callback, looper);
            location = hostLocation;
        }
        deliver(callback, looper, location);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        return Tasks.forResult(null);
    }

    private static void deliver(LocationCallback callback, Looper looper, Location location) {
        if (location == null) {
            return;
        }
        new Handler(looper).post(() -> {
            synchronized (callbacks) {
                if (!callbacks.containsKey(callback)) {
                    return;
                }
            }
            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        });
    }
}
