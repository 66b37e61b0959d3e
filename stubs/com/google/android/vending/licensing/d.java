/*
 * The constructor ignores its arguments, while the library's LicenseChecker decodes the public key
 * there and throws IllegalArgumentException for an invalid one.
 */
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the licensing library's LicenseChecker, under the name the game's code uses. No
 * licence server is reached: every check is refused a moment later on the main thread, with the
 * reason the game reads as "not licensed".
 */
public class d {
    /** The reason LicenseChecker.LicenseCallback maps to NO_LICENSE. */
    private static final int NOT_LICENSED = 0x80ff;
    /** Stands for the server's round trip, so the check is pending until then. */
    private static final long ANSWER_DELAY_MILLIS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public d(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public synchronized void checkAccess(final e callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.a(NOT_LICENSED);
            }
        }, ANSWER_DELAY_MILLIS);
    }

    /** Ends the checker: an answer still on its way is dropped. */
    public synchronized void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
