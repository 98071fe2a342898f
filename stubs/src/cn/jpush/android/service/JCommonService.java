// Stand-in for the JPush SDK's JCommonService (not served by Maven Central): only what this app
// uses (it is subclassed by the app's pushj.PushService).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in. There is no push service in this build, so it does nothing
 * and offers no binding.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
