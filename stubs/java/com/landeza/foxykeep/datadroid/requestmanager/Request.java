// Stands in for DataDroid's Request, in the package com.landeza.foxykeep.datadroid that the app
// imports: a request type, string parameters and the memory-cache flag.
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

    /**
     * Only strings here; DataDroid's Request also puts ints, booleans and other types.
     */
    public void put(String name, String value) {
        params.putString(name, value);
    }

    public String getString(String name) {
        return params.getString(name);
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return memoryCacheEnabled;
    }
}
