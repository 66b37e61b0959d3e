package com.draleno.app.electronia.license;

/** results of license check. */
public enum LicenseStatus {
    /**
     * Read by LicenseOverlay; HAS_LICENSE and NO_RESULT share its default text.
     */
    CHECK_PENDING, HAS_LICENSE, NO_LICENSE, NO_RESULT;
}
