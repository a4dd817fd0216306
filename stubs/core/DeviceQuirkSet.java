// Stand-in for Gson's ConstructorConstructor error-throwing ObjectConstructor (gson); no job runs through it.
package core;

import instance.InstanceFactory;

public class DeviceQuirkSet implements InstanceFactory {
    public DeviceQuirkSet(String message, int kind) {
    }
}
