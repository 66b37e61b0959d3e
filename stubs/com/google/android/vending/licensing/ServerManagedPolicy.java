/*
 * The constructor ignores both arguments, while the library's policy loads its saved state from
 * preferences.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licensing library's policy. The stand-in checker always refuses, so no server
 * answer is cached; it only takes the values the game hands it.
 */
public class ServerManagedPolicy {

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
