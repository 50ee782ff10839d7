// Stands in for DataDroid's CustomRequestException.
package com.landeza.foxykeep.datadroid.exception;

public class CustomRequestException extends Exception {
}
