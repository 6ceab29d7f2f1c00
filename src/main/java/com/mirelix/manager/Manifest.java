/*
 * Custom permission names declared under the application id, held as string constants.
 */
package com.mirelix.manager;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.mirelix.manager.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.mirelix.manager.permission.MIPUSH_RECEIVE";
    }
}
