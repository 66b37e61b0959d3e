/*
 * Holds the license check outcome in one shared instance that the nested callback updates. The
 * no-argument a() records a license and runs onLicensed, while a(int) and b(int) record a negative
 * or open result.
 */
package com.draleno.app.electronia.license;

import android.util.Log;

import com.google.android.vending.licensing.d;
import com.google.android.vending.licensing.e;

/** handles the result of the license check. */
public class LicenseChecker {
    /** system-wide instance. */
    public static final LicenseChecker instance = new LicenseChecker();
    /** salt; set to own random bytes. */
    public static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** license check result. */
    public LicenseStatus status;
    /** check handler. */
    public d playLicenseChecker;
    /** runnable to execute. */
    public Runnable onLicensed;

    private LicenseChecker() {
    }

    /** callback implementation. */
    public static final class LicenseCallback implements e {
        @Override
        public final void a() {
            instance.status = LicenseStatus.HAS_LICENSE;
            // onLicensed must be assigned before this callback runs, because it is invoked with no
            // null check.
            instance.onLicensed.run();
        }

        @Override
        public final void a(int pReason) {
            // Only a reason of exactly 0x80ff counts as no license. Every other value leaves the
            // result as NO_RESULT, which the overlay draws as the error text.
            if (pReason == 0x80ff) {
                instance.status = LicenseStatus.NO_LICENSE;
            } else {
                instance.status = LicenseStatus.NO_RESULT;
            }
        }

        @Override
        public final void b(int pCode) {
            // Logs the code and marks the result unknown; onLicensed is not run on this path.
            Log.e(TAG, "license check failed, errorCode=" + pCode);
            instance.status = LicenseStatus.NO_RESULT;
        }
    }

    private static final String TAG = LicenseChecker.class.getSimpleName();
}
