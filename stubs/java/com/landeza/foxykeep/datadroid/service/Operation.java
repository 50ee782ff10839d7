// Stands in for DataDroid's RequestService.Operation: does one request and returns its result.
package com.landeza.foxykeep.datadroid.service;

import android.content.Context;
import android.os.Bundle;

import com.landeza.foxykeep.datadroid.exception.CustomRequestException;
import com.landeza.foxykeep.datadroid.exception.DataException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;

import java.io.IOException;

public interface Operation {
    /** IOException is a connection error. */
    Bundle execute(Context context, Request request) throws IOException, CustomRequestException, DataException;
}
