// Stand-in for com.google.gson.ReflectionAccessFilter (gson); no job runs through it.
package app.ecm;

public class AccessPolicy {
}
