// Stands in for DataDroid's RequestService.Operation (obfuscated name
// com.landeza.foxykeep.datadroid.service.d): does one request and returns its result.
package com.landeza.foxykeep.datadroid.service;

import android.content.Context;
import android.os.Bundle;

import com.landeza.foxykeep.datadroid.a.b;
import com.landeza.foxykeep.datadroid.a.c;
import com.landeza.foxykeep.datadroid.requestmanager.Request;

import java.io.IOException;

public interface d {
    /** execute(context, request); IOException is a connection error, c a data error, b a custom error. */
    Bundle a(Context context, Request request) throws IOException, b, c;
}
