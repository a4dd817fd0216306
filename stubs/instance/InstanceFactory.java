// Stand-in for com.google.gson.internal.ObjectConstructor (gson); no job runs through it.
package instance;

public interface InstanceFactory {
}
