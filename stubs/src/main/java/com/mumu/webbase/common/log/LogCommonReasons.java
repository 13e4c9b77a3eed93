// Stand-in for the in-house platform (com.mumu.*): the shapes of log reason enums.
package com.mumu.webbase.common.log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LogCommonReasons {
    interface ILogReason {
        int getReason();

        String getReasonText();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface LogDesc {
        String desc();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface ReasonDesc {
        String value();
    }
}
