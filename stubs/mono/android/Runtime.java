// Stand-in for the Android managed runtime, which runs only on a phone. register binds the native
// n_ methods of a peer through the JNI library monodroid (stubs/monodroid.c); calling one hands
// the peer's managed type, the method's name and its arguments to handler, the managed side.
package mono.android;

public class Runtime {

    /**
     * The managed side. The example and the tests set it.
     */
    public interface Handler {
        void Invoke(String managedType, String method, Object[] args);
    }

    public static volatile Handler handler;

    static {
        System.loadLibrary("monodroid");
    }

    /**
     * Each line of methods is name:signature:handler getter:invoker. A line that names no native
     * method of javaType throws NoSuchMethodError, as on the phone.
     */
    public static void register(String managedType, Class javaType, String methods) {
        for (String line : methods.split("\n")) {
            if (line.isEmpty())
                continue;
            String[] parts = line.split(":");
            Bind(javaType, parts[0], parts[1]);
        }
    }

    private static native void Bind(Class javaType, String name, String signature);

    /**
     * Called from monodroid.c. The frame under this one is the native n_ method that was called.
     */
    static void Invoke(Object peer, Object[] args) {
        String method = StackWalker.getInstance().walk(s -> s.skip(1).findFirst()).get().getMethodName();
        handler.Invoke(TypeManager.TypeOf(peer), method, args);
    }
}
