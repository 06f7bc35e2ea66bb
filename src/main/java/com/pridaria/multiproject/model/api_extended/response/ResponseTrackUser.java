package com.pridaria.multiproject.model.api_extended.response;

/**
 * Gson reply of v1/confirm-user and v1/update-user. Nothing in the app reads it.
 */
public class ResponseTrackUser {
}
