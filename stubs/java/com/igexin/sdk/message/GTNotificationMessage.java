package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's GTNotificationMessage (not served by any registry): a notification event;
 * the app reads nothing from it.
 */
public class GTNotificationMessage {
}
