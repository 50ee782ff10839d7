// Stands in for DataDroid's RequestManager.RequestListener (obfuscated name
// com.landeza.foxykeep.datadroid.requestmanager.c). RequestService calls it on the main looper.
package com.landeza.foxykeep.datadroid.requestmanager;

import android.os.Bundle;

public interface c {
    /** onRequestFinished */
    void a(Bundle resultData);

    /** onRequestConnectionError */
    void a();

    /** onRequestDataError */
    void b();

    /** onRequestCustomError */
    void c();
}
