// Stand-in for an internal value class of ML Kit barcode-scanning (zzu); no job runs through it.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzu {
    public String O;
    public int M;
    public android.graphics.Point[] Q;
}
