// Stands in for Universal Image Loader's FailReason (obfuscated name com.b.a.b.a.a_2); hands on to
// UIL 1.9.5's com.nostra13.universalimageloader.core.assist.FailReason.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public final class a_2 {
    private final FailReason reason;

    public a_2(FailReason reason) {
        this.reason = reason;
    }

    /** FailReason.getType() */
    public FailReason.FailType a() {
        return reason.getType();
    }
}
