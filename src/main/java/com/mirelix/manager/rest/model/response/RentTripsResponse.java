/*
 * Serializable reply type for trip lists. It declares no fields, so Gson fills nothing into it.
 */
package com.mirelix.manager.rest.model.response;

import java.io.Serializable;

public class RentTripsResponse implements Serializable {
}
