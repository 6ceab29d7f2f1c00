/*
 * Declares no methods. The REST calls in this document go through RestClient.getRestService()
 * instead.
 */
package com.mirelix.manager.rest.service;

public interface ApiService {

}
