/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.pridenix.ningxia;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pridenix.ningxia.permission.JPUSH_MESSAGE";
    }
}
