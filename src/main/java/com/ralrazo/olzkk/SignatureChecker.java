package com.ralrazo.olzkk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * Exits the app after a short random delay when the signing certificate
 * does not match the expected one.
 */
public class SignatureChecker {

    /**
     * Returns quietly when the signature cannot be read, so only a readable, differing certificate
     * leads to the exit.
     */
    public static void verifySignature(Context context){
        Signature[] signatures = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures =pi.signatures;
        } catch (Exception e) {

        }
        if(null == signatures || null ==signatures[0])
            return;

        String chars = signatures[0].toCharsString();// Signature encoded as hex characters

        // Only the first certificate's String hash is compared, so any certificate with an equal
        // hash also passes.
        if(null !=chars && chars.hashCode() != Integer.valueOf("1064545897")){
            Handler handler = new Handler(Looper.getMainLooper());
            Random rand = new Random();
            // Delay of 2 to 6 seconds
            int delaySeconds = rand.nextInt(5) + 2;
            // The caller returns at once; the exit runs later on the main thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delaySeconds*1000);

        }
    }
}
