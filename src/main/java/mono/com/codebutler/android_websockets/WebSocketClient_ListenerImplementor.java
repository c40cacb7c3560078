/*
 * Implements the web socket client's listener interface by passing every callback to a native
 * method bound to the managed implementor type registered in the static block. The method table
 * lists one entry per callback, and the binary and text onMessage overloads are told apart by
 * their JNI signatures. Each public method forwards its arguments unchanged and returns nothing,
 * so any reaction to connection events lives on the managed side. refList keeps references
 * reachable from Java.
 */
package mono.com.codebutler.android_websockets;

public class WebSocketClient_ListenerImplementor
	implements
		mono.android.IGCUserPeer,
		com.codebutler.android_websockets.WebSocketClient.Listener
{
/** @hide */
	static final String __md_methods;
	static {
		__md_methods = 
			"n_onConnect:()V:GetOnConnectHandler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n" +
			"n_onDisconnect:(ILjava/lang/String;)V:GetOnDisconnect_ILjava_lang_String_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n" +
			"n_onError:(Ljava/lang/Exception;)V:GetOnError_Ljava_lang_Exception_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n" +
			"n_onMessage:([B)V:GetOnMessageByte_arrayBHandler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n" +
			"n_onMessage:(Ljava/lang/String;)V:GetOnMessage_Ljava_lang_String_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n" +
			"";
		// Runs at class initialization, so the natives are bound before any constructor or
		// callback executes.
		mono.android.Runtime.register ("Com.Codebutler.Android_websockets.WebSocketClient/IListenerImplementor, WebsocketsBinding, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", WebSocketClient_ListenerImplementor.class, __md_methods);
	}

	public WebSocketClient_ListenerImplementor () throws java.lang.Throwable
	{
		// Skipped for subclasses; only an instance of exactly this class creates its managed
		// counterpart here.
		if (getClass () == WebSocketClient_ListenerImplementor.class)
			mono.android.TypeManager.Activate ("Com.Codebutler.Android_websockets.WebSocketClient/IListenerImplementor, WebsocketsBinding, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null", "", this, new java.lang.Object[] {  });
	}


	public void onConnect ()
	{
		n_onConnect ();
	}

	private native void n_onConnect ();


	public void onDisconnect (int code, java.lang.String reason)
	{
		n_onDisconnect (code, reason);
	}

	private native void n_onDisconnect (int code, java.lang.String reason);


	public void onError (java.lang.Exception error)
	{
		n_onError (error);
	}

	private native void n_onError (java.lang.Exception error);


	public void onMessage (byte[] data)
	{
		// The byte array reference goes as is to the managed handler registered for the [B
		// signature.
		n_onMessage (data);
	}

	private native void n_onMessage (byte[] data);


	public void onMessage (java.lang.String message)
	{
		n_onMessage (message);
	}

	private native void n_onMessage (java.lang.String message);

	java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object reference)
	{
		// Created on first use, so peers that are given no references never allocate a list.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (reference);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
