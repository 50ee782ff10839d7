// Stands in for DataDroid's RequestService, in the package com.landeza.foxykeep.datadroid that the
// app imports. The real one is started through an Intent; this one runs the requests its request
// manager hands it in-process, on a pool of getMaximumNumberOfThreads() threads, and tells the
// listener on the main looper.
package com.landeza.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.landeza.foxykeep.datadroid.exception.CustomRequestException;
import com.landeza.foxykeep.datadroid.exception.DataException;
import com.landeza.foxykeep.datadroid.requestmanager.Request;
import com.landeza.foxykeep.datadroid.requestmanager.RequestListener;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestService extends Service {
    private ExecutorService pool;

    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    public abstract Operation getOperationForType(int requestType);

    /** The result bundle of a custom error. */
    protected Bundle onCustomRequestException(Request request, CustomRequestException exception) {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs the request's operation off the main thread; the listener (may be null) hears on the main looper. */
    public final synchronized void execute(final Context context, final Request request,
            final RequestListener listener) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, getMaximumNumberOfThreads()), runnable -> {
                Thread thread = new Thread(runnable, "RequestService");
                thread.setDaemon(true);
                return thread;
            });
        }
        pool.execute(() -> {
            Bundle result = null;
            int outcome;
            try {
                result = getOperationForType(request.getRequestType()).execute(context, request);
                outcome = 0;
            } catch (IOException e) {
                outcome = 1;
            } catch (DataException | RuntimeException e) {
                outcome = 2;
            } catch (CustomRequestException e) {
                onCustomRequestException(request, e);
                outcome = 3;
            }
            if (listener == null) {
                return;
            }
            final Bundle data = result;
            final int kind = outcome;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (kind == 0) {
                    listener.onRequestFinished(data);
                } else if (kind == 1) {
                    listener.onRequestConnectionError();
                } else if (kind == 2) {
                    listener.onRequestDataError();
                } else {
                    listener.onRequestCustomError();
                }
            });
        });
    }
}
