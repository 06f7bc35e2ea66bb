package com.pridaria.multiproject.model.response;

/**
 * Gson reply of v1/send-push-settings. Nothing in the app reads it.
 */
public class ResponseShouldRegisterForPushMessages {
}
