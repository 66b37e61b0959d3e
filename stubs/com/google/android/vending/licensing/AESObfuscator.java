package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's obfuscator. The stand-in checker keeps no licence
 * responses, so there is nothing to obfuscate; it only takes the values the game hands it.
 */
public class AESObfuscator {

    public AESObfuscator(byte[] salt, String packageName, String deviceId) {
    }
}
