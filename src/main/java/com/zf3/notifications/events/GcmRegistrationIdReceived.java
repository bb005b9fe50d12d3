package com.zf3.notifications.events;

/**
 * Event with platform notifications service registration ID
 */
public class GcmRegistrationIdReceived {
    
    /**
     * New registration ID
     */
    public String registrationId;
}
