// Stand-in for the Android managed runtime, which runs only on a phone: records which managed type
// each activated Java peer stands for.
package mono.android;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class TypeManager {

    // by identity: a peer may be a list, whose hashCode follows its content
    private static final Map<Object, String> types = Collections.synchronizedMap(new IdentityHashMap<>());

    public static void Activate(String typeName, String signature, Object instance, Object[] args) {
        types.put(instance, typeName);
    }

    static String TypeOf(Object instance) {
        return types.get(instance);
    }
}
