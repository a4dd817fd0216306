// Stand-in for com.google.gson.reflect.TypeToken (gson); no job runs through it.
package typing;

import java.lang.reflect.Type;

public class TypeRef {
    public Type type;
    public Class rawType;
}
