// Stand-in for the Wildfire push service: there is no push channel here, so init has nothing to start.
package cn.wildfirechat.push;

import android.app.Application;

public class PushService {

    public static void init(Application app, String packageName) {
    }
}
