package com.mirelix.manager.utils;

/**
 * Begins and ends the session of the user that the login screen stored.
 */
public class SessionUtils {

    public static void login() {
        LocalStorage.setAccountId(PersistUtils.getCurrentUser().getAccountId());
    }

    public static void logout() {
        PersistUtils.clearCurrentUser();
        LocalStorage.setAccountId(0);
    }
}
