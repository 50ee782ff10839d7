// Stands in for DataDroid's com.foxykeep.datadroid.requestmanager.Request (obfuscated package
// com.landeza.foxykeep.datadroid): a request type, string parameters and the memory-cache flag.
package com.landeza.foxykeep.datadroid.requestmanager;

import android.os.Bundle;

public final class Request {
    private final int type;
    private final Bundle params = new Bundle();
    private boolean memoryCacheEnabled;

    public Request(int type) {
        this.type = type;
    }

    public int getRequestType() {
        return type;
    }

    /** put(name, value) */
    public void a(String name, String value) {
        params.putString(name, value);
    }

    /** getString(name) */
    public String a(String name) {
        return params.getString(name);
    }

    /** setMemoryCacheEnabled(enabled) */
    public void a(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }
}
