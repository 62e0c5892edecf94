/*
 * Holds the permission name that senders of the push-message broadcast must hold to reach
 * SDK_WebApp's receiver.
 */
package com.quadatix.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.quadatix.app.permission.JPUSH_MESSAGE";
    }
}
