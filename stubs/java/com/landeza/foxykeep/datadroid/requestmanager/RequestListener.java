// Stands in for DataDroid's RequestManager.RequestListener. RequestService calls it on the main looper.
package com.landeza.foxykeep.datadroid.requestmanager;

import android.os.Bundle;

public interface RequestListener {
    /**
     * Unlike DataDroid's listener, these callbacks get no Request.
     */
    void onRequestFinished(Bundle resultData);

    void onRequestConnectionError();

    void onRequestDataError();

    void onRequestCustomError();
}
