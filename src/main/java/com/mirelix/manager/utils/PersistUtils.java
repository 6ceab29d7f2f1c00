package com.mirelix.manager.utils;

import com.mirelix.manager.persistence.User;
import com.mirelix.manager.persistence.UserDao;
import com.mirelix.manager.support.GlobalContext;

import java.util.List;

/**
 * The logged-in user, kept in the app's database.
 */
public class PersistUtils {

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static User getCurrentUser() {
        List<User> users = userDao().loadAll();
        return users.isEmpty() ? null : users.get(0);
    }

    public static void saveCurrentUser(User user) {
        userDao().deleteAll();
        userDao().insert(user);
    }

    public static void clearCurrentUser() {
        userDao().deleteAll();
    }

    private static UserDao userDao() {
        return GlobalContext.getGlobalContext().getDaoSession().getUserDao();
    }
}
