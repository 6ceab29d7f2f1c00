package com.mirelix.manager.rest.model.response;

/**
 * One point of a synced track; no field of it is read yet.
 */
public class SyncTrackRTData {
}
