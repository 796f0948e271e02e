/*
 * Stand-in for Google Play services' advertising-id client, an ad service that this project does not
 * rebuild. It gives one random id, made once per process, so that the library's ad-id code runs.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final String PROCESS_ID = UUID.randomUUID().toString();

    /**
     * Works on any thread; Play services throws on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(PROCESS_ID);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
