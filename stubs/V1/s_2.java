// Stand-in for ML Kit's internal copy of the Protobuf annotation type
// (com.google.firebase.encoders.proto.Protobuf); no job runs through it.
package V1;

public class s_2 {
}
