package com.tellato.astrology.divyapakshi;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Unlock codes for renew. The device code is a hash of the key name and a random id made once per
 * install; a valid unlock code is that device code encrypted with AES (key = SHA-256 of the seller's
 * key, which the app holds as the string resource named by the key string) and written in Base64.
 * This source ships no such resource, so every unlock code is refused. Strings are kept in the
 * app's own SharedPreferences file.
 */
public class Utilities {
    private static final String PREFS = "com.tellato.astrology.divyapakshi.Utilities";
    private final Context context;
    private final SharedPreferences prefs;

    public Utilities(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Twelve upper-case hex digits, the same on every call for this install and this key. */
    public String getCodeForUnlocking(String key) {
        String id = getStringPreferences("install_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            setStringPreferences("install_id", id);
        }
        StringBuilder code = new StringBuilder();
        for (byte b : sha256(key + ":" + id)) code.append(String.format(Locale.ROOT, "%02X", b));
        return code.substring(0, 12);
    }

    /**
     * True when unlockCode decrypts with the seller's key named by key to this install's device
     * code; false when the app holds no such key, and on any fault.
     */
    public boolean decryptAndMatch(String key, String unlockCode) {
        int secret = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (secret == 0) return false;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256(context.getString(secret)), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(unlockCode.trim(), Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8).equals(getCodeForUnlocking(key));
        } catch (Exception e) {
            return false;
        }
    }

    public String getStringPreferences(String name) {
        return prefs.getString(name, null);
    }

    public void setStringPreferences(String name, String value) {
        prefs.edit().putString(name, value).apply();
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
