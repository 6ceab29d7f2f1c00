/*
 * Empty marker class; its type alone carries the signal.
 */
package com.mirelix.manager.event;

public class LockStateEvent {
}
