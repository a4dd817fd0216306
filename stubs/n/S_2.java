// Stand-in for an obfuscated androidx/Material callback interface that TypedDelegate implements;
// no job runs through it.
package n;

public interface S_2 {
    void k(int value);

    void p(int value, float offset);
}
