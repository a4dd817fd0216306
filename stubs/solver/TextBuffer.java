// Stand-in for androidx.constraintlayout.core.SolverVariable (constraintlayout-core); no job runs through it.
package solver;

public class TextBuffer {
    public float[] strengths;
}
