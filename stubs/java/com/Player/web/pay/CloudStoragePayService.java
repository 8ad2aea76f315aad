/*
 * Stand-in for the vendor cloud's cloud-storage purchase service (billing, not reachable here).
 * A plain stand-in: it takes no payment and answers unpaid. Only a test's own call to setPaidUntil
 * records a paid period; the expiry state is still worked out from that date and the clock.
 */
package com.Player.web.pay;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CloudStoragePayService {

    /** days before the expiry date from which a device counts as expiring */
    public static final int EXPIRING_DAYS = 7;
    public static final int STATE_VALID = 1;
    public static final int STATE_EXPIRING = 2;
    public static final int STATE_EXPIRED = 3;

    private static final Map<String, Date> paidUntil = new HashMap<>();

    private CloudStoragePayService() {
    }

    /** the end of a device's paid cloud storage, null when it was never paid */
    public static synchronized Date getPaidUntil(String umid) {
        return paidUntil.get(umid);
    }

    /** the expiry state of a device at the given time: never paid counts as expired */
    public static synchronized int getState(String umid, Date now) {
        Date until = paidUntil.get(umid);
        if (until == null || !until.after(now)) {
            return STATE_EXPIRED;
        }
        return until.getTime() - now.getTime() <= EXPIRING_DAYS * 24L * 3600 * 1000 ? STATE_EXPIRING : STATE_VALID;
    }

    /** a purchase: billing answers unpaid, nothing is recorded */
    public static boolean pay(String umid, int channel, String payType) {
        return false;
    }

    /** for a test's own use only */
    public static synchronized void setPaidUntil(String umid, Date until) {
        paidUntil.put(umid, until);
    }
}
