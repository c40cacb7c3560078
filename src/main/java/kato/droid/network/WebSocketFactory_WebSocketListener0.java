/*
 * Web socket listener peer that relays connect, disconnect, error and incoming text or binary
 * message events to a managed listener. The static block binds five native methods, naming for
 * each the handler getter and the invoker type in the websockets binding assembly. Each interface
 * method then calls its native counterpart with the same arguments. refList keeps
 * managed-registered references reachable from Java.
 */
package kato.droid.network;

import com.codebutler.android_websockets.WebSocketClient;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Forwards web socket callbacks to the managed listener.
 */
public class WebSocketFactory_WebSocketListener0 implements IGCUserPeer, WebSocketClient.Listener {

  static final String __md_methods;
  ArrayList refList;

  // Registers the native method bindings with the Mono runtime
  static {
    // The two n_onMessage entries share a name and differ only in JNI signature, [B for the byte
    // array and Ljava/lang/String; for text, so each overload reaches its own handler.
    __md_methods = "n_onConnect:()V:GetOnConnectHandler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\nn_onDisconnect:(ILjava/lang/String;)V:GetOnDisconnect_ILjava_lang_String_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\nn_onError:(Ljava/lang/Exception;)V:GetOnError_Ljava_lang_Exception_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\nn_onMessage:([B)V:GetOnMessageByte_arrayBHandler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\nn_onMessage:(Ljava/lang/String;)V:GetOnMessage_Ljava_lang_String_Handler:Com.Codebutler.Android_websockets.WebSocketClient/IListenerInvoker, WebsocketsBinding\n";
    mono.android.Runtime.register("Kato.Droid.Network.WebSocketFactory/WebSocketListener0, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
        WebSocketFactory_WebSocketListener0.class, __md_methods);
  }

  public WebSocketFactory_WebSocketListener0() throws Throwable {
    if (getClass() == WebSocketFactory_WebSocketListener0.class) {
      TypeManager.Activate("Kato.Droid.Network.WebSocketFactory/WebSocketListener0, im.kato, Version=1.0.0.0, Culture=neutral, PublicKeyToken=null",
          "", this, new Object[0]);
    }
  }

  @Override
  public void onConnect() {
    n_onConnect();
  }

  @Override
  public void onDisconnect(int code, String reason) {
    // The close code and reason pass through unchanged, including a null reason if the client
    // supplies one.
    n_onDisconnect(code, reason);
  }

  @Override
  public void onError(Exception error) {
    n_onError(error);
  }

  @Override
  public void onMessage(byte[] data) {
    n_onMessage(data);
  }

  @Override
  public void onMessage(String message) {
    n_onMessage(message);
  }

  @Override
  public void monodroidAddReference(Object reference) {
    if (refList == null) {
      refList = new ArrayList<>();
    }
    refList.add(reference);
  }

  @Override
  public void monodroidClearReferences() {
    if (refList != null) {
      refList.clear();
    }
  }

  private native void n_onConnect();

  private native void n_onDisconnect(int code, String reason);

  private native void n_onError(Exception error);

  /**
   * Java picks between the overloaded natives by parameter type, matching the signatures
   * registered above.
   */
  private native void n_onMessage(String message);

  private native void n_onMessage(byte[] data);
}
