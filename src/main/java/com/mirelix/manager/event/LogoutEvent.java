/*
 * Field-less event object whose only meaning is its type.
 */
package com.mirelix.manager.event;

public class LogoutEvent {
    public LogoutEvent() {
    }
}
