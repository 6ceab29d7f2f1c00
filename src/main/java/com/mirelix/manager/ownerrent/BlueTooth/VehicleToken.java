/*
 * Empty class that declares no fields, methods or constructors of its own.
 */
package com.mirelix.manager.ownerrent.BlueTooth;

public class VehicleToken {
}
