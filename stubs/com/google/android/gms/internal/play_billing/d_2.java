// Stand-in for Play Billing's internal logging and bundle helper; no job runs through it.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;

public class d_2 {
    public static void e(String tag, String message) {
    }

    public static void f(String tag, String message) {
    }

    public static void g(String tag, String message, Throwable error) {
    }

    public static int a(String tag, Bundle bundle) {
        return 0;
    }

    public static String c(String tag, Bundle bundle) {
        return null;
    }
}
