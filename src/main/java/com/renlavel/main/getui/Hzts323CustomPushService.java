/*
 * Subclasses the Getui SDK PushService, adding nothing and keeping all inherited behavior.
 */
package com.renlavel.main.getui;

import com.igexin.sdk.PushService;

public class Hzts323CustomPushService extends PushService {
}
