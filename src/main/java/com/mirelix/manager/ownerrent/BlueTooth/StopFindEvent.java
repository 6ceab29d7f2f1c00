/*
 * Carries a single string, pass, through a plain getter and setter.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

public class StopFindEvent {
    String pass;
    public String getPass() {
        return pass;
    }
    public void setPass(String pass) {
        this.pass = pass;
    }
}
