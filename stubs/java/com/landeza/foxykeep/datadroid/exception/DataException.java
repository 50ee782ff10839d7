// Stands in for DataDroid's DataException.
package com.landeza.foxykeep.datadroid.exception;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
