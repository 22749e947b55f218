/* Stand-in for Mob's MobApplication (the Mob SDK's application base; the SMS stand-in needs no set-up): an Application. */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
