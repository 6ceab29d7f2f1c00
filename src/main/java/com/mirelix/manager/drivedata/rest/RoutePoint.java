package com.mirelix.manager.drivedata.rest;

/**
 * One point of a drive's route; no field of it is read yet.
 */
public class RoutePoint {
}
