package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's callback interface, under the name the game's code uses.
 */
public interface e {

    /** The application is licensed. */
    void a();

    /** The application is not licensed, for the given reason. */
    void a(int reason);

    /** The check could not be made, with the given error code. */
    void b(int errorCode);
}
