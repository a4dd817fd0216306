// Stand-in for the obfuscated ML Kit base class of p3.c_2 that QueryTask's detector kind holds its
// task as; no job runs through it.
package r3;

public class c_2 {
    public p3.c_2.Task N;
}
