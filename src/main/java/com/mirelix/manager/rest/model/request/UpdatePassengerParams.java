/*
 * Passenger update fields; without annotations, Gson uses the field names as keys.
 */
package com.mirelix.manager.rest.model.request;

public class UpdatePassengerParams {
    public String nickName;
    public int gender;
    public String password;
    public String accountId;
}
