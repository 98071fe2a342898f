// Stand-in for the LeanCloud (AVOS) SDK's PushService (not served by Maven Central): only what
// this app uses (the class, to stop the service).
package com.avos.avoscloud;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push connection service. There is no LeanCloud service in this build, so it does nothing
 * and offers no binding.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
