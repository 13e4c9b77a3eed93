// Stand-in for the in-house platform (com.mumu.*): the SMS channels by name; the only one is "default_sms".
package com.mumu.walnut.basicservice.module.sms.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.mumu.walnut.basicservice.module.sms.ISMS;
import com.my.basicservcie.INameResourceService;

@Singleton
public class SmsResourceServiceImpl implements INameResourceService<ISMS> {
    public static final String DEFAULT_SMS = "default_sms";

    private final ISMS _sms;

    @Inject
    public SmsResourceServiceImpl(ISMS sms) {
        _sms = sms;
    }

    @Override
    public ISMS get(String name) {
        return DEFAULT_SMS.equals(name) ? _sms : null;
    }
}
