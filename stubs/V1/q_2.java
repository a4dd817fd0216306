// Stand-in for ML Kit's internal AtProtobuf tag (copy of com.google.firebase.encoders.proto); no job
// runs through it.
package V1;

public class q_2 {
    /**
     * The tag is dropped here, while AtProtobuf keeps it for the annotation it builds.
     */
    public q_2(int tag) {
    }
}
