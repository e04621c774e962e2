// Stand-in for the Android managed runtime, which runs only on a phone: the interface of a Java
// peer whose references the managed side keeps and drops.
package mono.android;

public interface IGCUserPeer {

    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
