/*
 * Holder that wraps a single persistence User in a public field.
 */
package com.mirelix.manager.beans;

import com.mirelix.manager.persistence.User;

public class PersonBean {
    public User user;
}
