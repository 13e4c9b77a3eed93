// Stand-in for the in-house platform (com.mumu.*): an SMS channel.
package com.mumu.walnut.basicservice.module.sms;

public interface ISMS {

    /** Sends a random numeric code of len digits to the mobile; returns the code, or null when it was not sent. */
    String sendVerificationCode(String mobile, int len);

    /** Whether the code is the one last sent to the mobile and not yet expired. */
    boolean checkVerificationCode(String mobile, String code);
}
