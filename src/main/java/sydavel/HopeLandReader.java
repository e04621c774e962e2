/*
 * Listens for a reader library's asynchronous messages and hands each one to a managed
 * HopeLandReader peer in another assembly. Static registration binds eight native methods to
 * handlers found on the interface's managed invoker. The constructor activates the managed object,
 * and every public callback forwards its arguments to the matching native method. Because the
 * class extends ArrayList, instances are also lists, while the separate refList only keeps objects
 * reachable for the runtime.
 */
package sydavel;

public class HopeLandReader
	extends java.util.ArrayList
	implements
		mono.android.IGCUserPeer,
		com.melvanix.Interface.IAsynchronousMessage
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_GPIControlMsg:(III)V:GetGPIControlMsg_IIIHandler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_OutPutScanData:([B)V:GetOutPutScanData_arrayBHandler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_OutPutTags:(Lcom/melvanix/Models/Tag_Model;)V:GetOutPutTags_Lcom_melvanix_Models_Tag_Model_Handler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_OutPutTagsOver:()V:GetOutPutTagsOverHandler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_PortClosing:(Ljava/lang/String;)V:GetPortClosing_Ljava_lang_String_Handler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_PortConnecting:(Ljava/lang/String;)V:GetPortConnecting_Ljava_lang_String_Handler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_WriteDebugMsg:(Ljava/lang/String;)V:GetWriteDebugMsg_Ljava_lang_String_Handler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"n_WriteLog:(Ljava/lang/String;)V:GetWriteLog_Ljava_lang_String_Handler:Com.Melvanix.Interface.IAsynchronousMessageInvoker, HopeLandReader\n" +
			"";
		// The registered managed type lives in a different assembly from the invoker that supplies
		// the handlers, so callbacks resolve through one and land on the other.
		mono.android.Runtime.register ("IdentiMobile.Droid.Models.HopeLandReader, IdentiMobile.Android", HopeLandReader.class, __md_methods);
	}


	public HopeLandReader ()
	{
		super ();
		// Activation is skipped for subclasses, which must register and activate their own managed
		// type.
		if (getClass () == HopeLandReader.class)
			mono.android.TypeManager.Activate ("IdentiMobile.Droid.Models.HopeLandReader, IdentiMobile.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * The three ints pass through untouched, and their meaning rests entirely on the managed
	 * handler.
	 */
	public void GPIControlMsg (int p0, int p1, int p2)
	{
		n_GPIControlMsg (p0, p1, p2);
	}

	private native void n_GPIControlMsg (int p0, int p1, int p2);


	public void OutPutScanData (byte[] p0)
	{
		n_OutPutScanData (p0);
	}

	private native void n_OutPutScanData (byte[] p0);


	public void OutPutTags (com.melvanix.Models.Tag_Model p0)
	{
		n_OutPutTags (p0);
	}

	private native void n_OutPutTags (com.melvanix.Models.Tag_Model p0);


	public void OutPutTagsOver ()
	{
		n_OutPutTagsOver ();
	}

	private native void n_OutPutTagsOver ();


	public void PortClosing (java.lang.String p0)
	{
		n_PortClosing (p0);
	}

	private native void n_PortClosing (java.lang.String p0);


	public void PortConnecting (java.lang.String p0)
	{
		n_PortConnecting (p0);
	}

	private native void n_PortConnecting (java.lang.String p0);


	public void WriteDebugMsg (java.lang.String p0)
	{
		n_WriteDebugMsg (p0);
	}

	private native void n_WriteDebugMsg (java.lang.String p0);


	public void WriteLog (java.lang.String p0)
	{
		n_WriteLog (p0);
	}

	private native void n_WriteLog (java.lang.String p0);

	private java.util.ArrayList refList;
	/**
	 * The list is created lazily on the first added reference. Clearing it later keeps the same
	 * list object for reuse instead of dropping it.
	 */
	public void monodroidAddReference (java.lang.Object obj)
	{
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
