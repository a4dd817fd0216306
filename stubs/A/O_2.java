// Stand-in for an obfuscated androidx/Material callback interface that TypedDelegate implements;
// no job runs through it.
package A;

public interface O_2 {
    void i(int value);
}
