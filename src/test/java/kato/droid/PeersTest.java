/*
 * Checks what every peer class shares: calls on its natives reach the managed side with the right
 * name, signature and arguments, its reference list behaves, its method list matches its native
 * methods exactly, and only the exact class activates. The loops cover a new peer only once it is
 * added to PEERS.
 */
package kato.droid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.codebutler.android_websockets.WebSocketClient;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kato.droid.network.WebSocketFactory_WebSocketListener0;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.com.codebutler.android_websockets.WebSocketClient_ListenerImplementor;

@RunWith(RobolectricTestRunner.class)
public class PeersTest {
    private static final List<Class<?>> PEERS = asList(BaseActivity.class, BaseViewHolder_1.class,
            ChatSearchActivity.class, ConversationsActivity.class, DialogsFragment.class, DummyValueCallback.class,
            EditTextDialogFragment.class, EnterpriseLoginActivity.class, EnterpriseLoginActivity_OktaWebViewClient.class,
            KatoApp.class, KatoBroadcastReceiver.class, KatoIntentService.class, LoginActivity.class,
            RosterFragment_1.class, StaticViewFragment.class, TeamsRosterActivity.class,
            TeamsRosterActivity_OrgRowViewHolder.class, WebSocketFactory_WebSocketListener0.class,
            WebSocketClient_ListenerImplementor.class);

    @Test
    public void webSocketEventsReachTheirOwnHandlers() throws Throwable {
        Exception error = new java.io.IOException("reset");
        byte[] frame = {1, 2, 3};
        for (WebSocketClient.Listener listener : asList(new WebSocketFactory_WebSocketListener0(),
                new WebSocketClient_ListenerImplementor())) {
            listener.onConnect();
            listener.onDisconnect(1001, "going away");
            listener.onError(error);
            listener.onMessage(frame);
            listener.onMessage("hello");

            // skip(1) drops the Activate from construction. Each string joins name, JNI signature
            // and arguments, so the two onMessage overloads are told apart by
            // (Ljava/lang/String;)V and ([B)V.
            List<String> handled = Calls.to(listener).stream().skip(1)
                    .map(c -> c.method + c.signature + Arrays.toString(c.args)).collect(Collectors.toList());
            // The byte array prints by identity, so the expected text matches only because the
            // same array was passed.
            assertEquals(asList("n_onConnect()V[]", "n_onDisconnect(ILjava/lang/String;)V[1001, going away]",
                    "n_onError(Ljava/lang/Exception;)V[" + error + "]", "n_onMessage([B)V[" + frame + "]",
                    "n_onMessage(Ljava/lang/String;)V[hello]"), handled);
        }
    }

    @Test
    public void referencesAreKeptInOrderUntilCleared() throws Throwable {
        for (Class<?> type : PEERS) {
            // StaticViewFragment is built through PeerFragment, yet the field is still read from
            // StaticViewFragment, where refList is declared.
            IGCUserPeer peer = (IGCUserPeer) (type == StaticViewFragment.class
                    ? new FragmentsTest.PeerFragment() : type.getDeclaredConstructor().newInstance());
            Field refList = field(type, "refList");
            // Clearing first covers the case where refList is still null.
            peer.monodroidClearReferences();
            peer.monodroidAddReference("first");
            peer.monodroidAddReference(type);
            assertEquals(type.getName(), asList("first", type), refList.get(peer));
            peer.monodroidClearReferences();
            // After clearing, the list is empty rather than null, and the next add reuses it.
            assertEquals(type.getName(), new ArrayList<>(), refList.get(peer));
            peer.monodroidAddReference("again");
            assertEquals(type.getName(), asList("again"), refList.get(peer));
        }
    }

    @Test
    public void eachMethodListNamesExactlyThePeersNatives() throws Exception {
        for (Class<?> type : PEERS) {
            Set<String> listed = new TreeSet<>();
            for (String entry : ((String) field(type, "__md_methods").get(null)).split("\n")) {
                if (!entry.isEmpty()) {
                    String[] fields = entry.split(":");
                    // Each entry is name:signature:..., so the first two fields give, for example,
                    // n_onConnect()V; empty entries, as in an empty list, are skipped.
                    listed.add(fields[0] + fields[1]);
                }
            }
            Set<String> natives = new TreeSet<>();
            for (Method method : type.getDeclaredMethods()) {
                if (Modifier.isNative(method.getModifiers())) {
                    // The descriptor is rebuilt from the Java types, so a listed signature that
                    // differs from the native's declaration fails the comparison.
                    natives.add(method.getName() + MethodType.methodType(method.getReturnType(),
                            method.getParameterTypes()).toMethodDescriptorString());
                }
            }
            assertEquals(type.getName(), natives, listed);
        }
    }

    @Test
    public void activationIsForTheExactClassOnly() throws Throwable {
        TeamsRosterActivity_OrgRowViewHolder holder = new TeamsRosterActivity_OrgRowViewHolder();
        assertEquals(1, Calls.to(holder).size());
        assertTrue(Calls.last(holder, "Activate").type.startsWith("Kato.Droid.TeamsRosterActivity/OrgRowViewHolder,"));

        LoginActivity subclass = new LoginActivity() {
        };
        // A subclass of LoginActivity makes no activation and no call, so its record stays empty.
        assertArrayEquals(new Object[0], Calls.to(subclass).toArray());
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on the class itself, and setAccessible lets
        // the test read refList of peers in other packages.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
