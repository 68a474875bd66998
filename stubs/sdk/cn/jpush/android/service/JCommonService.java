// Stand-in for the JPush SDK (outside code that no registry serves), written from its caller
// api/PushService, which extends it. The push connection it would hold lives outside; here it is a
// plain service that binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
