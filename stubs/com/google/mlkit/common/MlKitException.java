// Stand-in for ML Kit's com.google.mlkit.common.MlKitException; no job runs through it.
package com.google.mlkit.common;

public class MlKitException extends Exception {
}
