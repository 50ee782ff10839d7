// Stands in for DataDroid's DataException (obfuscated name com.landeza.foxykeep.datadroid.a.c).
package com.landeza.foxykeep.datadroid.a;

public class c extends Exception {
    public c(String message) {
        super(message);
    }
}
