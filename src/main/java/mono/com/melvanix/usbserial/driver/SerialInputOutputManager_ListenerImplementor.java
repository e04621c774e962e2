/*
 * Relays a USB serial I/O manager's listener callbacks from Java to a managed .NET peer through
 * the Mono for Android runtime. The static block binds the native methods when the class loads.
 * Each public callback then passes its argument unchanged to its native counterpart.
 */
package mono.com.melvanix.usbserial.driver;

public class SerialInputOutputManager_ListenerImplementor
	extends java.lang.Object
	implements
		mono.android.IGCUserPeer,
		com.melvanix.usbserial.driver.SerialInputOutputManager.Listener
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry gives the native method name, its JNI signature, the
		// handler getter, and the managed invoker type with its assembly.
		__md_methods = 
			"n_onNewData:([B)V:GetOnNewData_arrayBHandler:Com.Melvanix.Usbserial.Driver.SerialInputOutputManager/IListenerInvoker, HopeLandReader\n" +
			"n_onRunError:(Ljava/lang/Exception;)V:GetOnRunError_Ljava_lang_Exception_Handler:Com.Melvanix.Usbserial.Driver.SerialInputOutputManager/IListenerInvoker, HopeLandReader\n" +
			"";
		mono.android.Runtime.register ("Com.Melvanix.Usbserial.Driver.SerialInputOutputManager+IListenerImplementor, HopeLandReader", SerialInputOutputManager_ListenerImplementor.class, __md_methods);
	}


	public SerialInputOutputManager_ListenerImplementor ()
	{
		super ();
		// Only an exact instance activates the managed type here, so a subclass can activate its
		// own peer and none is created twice.
		if (getClass () == SerialInputOutputManager_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Melvanix.Usbserial.Driver.SerialInputOutputManager+IListenerImplementor, HopeLandReader", "", this, new java.lang.Object[] {  });
	}


	public void onNewData (byte[] p0)
	{
		n_onNewData (p0);
	}

	private native void n_onNewData (byte[] p0);


	public void onRunError (java.lang.Exception p0)
	{
		n_onRunError (p0);
	}

	private native void n_onRunError (java.lang.Exception p0);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so nothing is allocated until the runtime adds a
		// reference.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
