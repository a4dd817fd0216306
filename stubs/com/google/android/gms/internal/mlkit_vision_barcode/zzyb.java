// Stand-in for an internal value class of ML Kit barcode-scanning (zzyb); no job runs through it.
package com.google.android.gms.internal.mlkit_vision_barcode;

public class zzyb {
    public String N;
    public int M;
    public android.graphics.Point[] Q;
}
