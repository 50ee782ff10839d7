/*
 * Receives textValues from FilterVersionHandler when its parse ends or is stopped early.
 */
package com.ralvitro.xiaolin.util;

import java.util.Vector;

public interface VectorCallback {
    void onVectorLoaded(Vector vector);
}
