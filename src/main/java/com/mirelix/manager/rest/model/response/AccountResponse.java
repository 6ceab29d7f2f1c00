/*
 * Wraps a single Account so that a reply carrying one account can be handled as one Serializable
 * object.
 */
package com.mirelix.manager.rest.model.response;

import com.mirelix.manager.rest.model.Account;

import java.io.Serializable;

public class AccountResponse implements Serializable {

    public Account account;
}
