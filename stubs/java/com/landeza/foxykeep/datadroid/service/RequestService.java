// Stands in for DataDroid's com.foxykeep.datadroid.service.RequestService (obfuscated package
// com.landeza.foxykeep.datadroid). The real one is started through an Intent; this one runs the
// requests its request manager hands it in-process, on a pool of a() threads, and tells the listener
// on the main looper.
package com.landeza.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.landeza.foxykeep.datadroid.a.b;
import com.landeza.foxykeep.datadroid.a.c;
import com.landeza.foxykeep.datadroid.requestmanager.Request;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestService extends Service {
    private ExecutorService pool;

    /** getMaximumNumberOfThreads() */
    protected int a() {
        return 1;
    }

    /** getOperationForType(requestType) */
    public abstract d a(int requestType);

    /** onCustomRequestException(request, exception): the result bundle of a custom error. */
    protected Bundle a(Request request, b exception) {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs the request's operation off the main thread; the listener (may be null) hears on the main looper. */
    public final synchronized void execute(final Context context, final Request request,
            final com.landeza.foxykeep.datadroid.requestmanager.c listener) {
        if (pool == null) {
            pool = Executors.newFixedThreadPool(Math.max(1, a()), runnable -> {
                Thread thread = new Thread(runnable, "RequestService");
                thread.setDaemon(true);
                return thread;
            });
        }
        pool.execute(() -> {
            Bundle result = null;
            int outcome;
            try {
                result = a(request.getRequestType()).a(context, request);
                outcome = 0;
            } catch (IOException e) {
                outcome = 1;
            } catch (c | RuntimeException e) {
                outcome = 2;
            } catch (b e) {
                a(request, e);
                outcome = 3;
            }
            if (listener == null) {
                return;
            }
            final Bundle data = result;
            final int kind = outcome;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (kind == 0) {
                    listener.a(data);
                } else if (kind == 1) {
                    listener.a();
                } else if (kind == 2) {
                    listener.b();
                } else {
                    listener.c();
                }
            });
        });
    }
}
