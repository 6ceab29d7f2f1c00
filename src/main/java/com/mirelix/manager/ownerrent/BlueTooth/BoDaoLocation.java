/*
 * Declares an empty public class with no fields or methods.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

public class BoDaoLocation {
}
