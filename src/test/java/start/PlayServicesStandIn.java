/*
 * Stand-in for the device side of Google Play services, which a Robolectric device does not have (a GoogleApiClient
 * built there never connects): a Robolectric shadow of GoogleApiClient.Builder whose build() gives a client that
 * connects when asked and answers the wearable API calls handed to it as done, with one watch paired. It keeps the
 * data items put (as the watch would read them) and the paths of the messages sent. deliver() hands a message from
 * the watch to a WearableListenerService on a thread of its own, as the host does.
 */
package start;

import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.WearableListenerService;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiClient.Builder.class)
public class PlayServicesStandIn {
    public static final String WATCH = "watch-node-1";
    /** The data items put, read back as the watch reads them. */
    public static final List<DataMap> dataItems = Collections.synchronizedList(new ArrayList<>());
    /** The paths of the messages sent to the watch. */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected GoogleApiClient build() {
        return new Client();
    }

    /** The watch sends {@code path}: the service gets it on a thread of its own; returns when it is handled. */
    public static void deliver(WearableListenerService service, String path, byte[] data) throws InterruptedException {
        dataItems.clear();
        messages.clear();
        MessageEvent event = new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return WATCH; }
        };
        Thread host = new Thread(() -> service.onMessageReceived(event), "WearableListenerService");
        host.start();
        host.join(60_000);
    }

    /** A client of the wearable API on a phone paired with one watch. */
    static final class Client extends GoogleApiClient {
        private boolean connected;

        @Override
        public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
            try {
                Method failed = BasePendingResult.class.getDeclaredMethod("createFailedResult", Status.class);
                failed.setAccessible(true);
                Result done = (Result) failed.invoke(call, Status.RESULT_SUCCESS);
                if (done instanceof NodeApi.GetConnectedNodesResult) {
                    done = new Nodes();
                }
                for (Field f : call.getClass().getDeclaredFields()) {
                    f.setAccessible(true);
                    Object value = f.get(call);
                    if (done instanceof DataApi.DataItemResult && value instanceof PutDataRequest) {
                        dataItems.add(DataMapItem.fromDataItem(new Item((PutDataRequest) value)).getDataMap());
                    } else if (done instanceof MessageApi.SendMessageResult && value instanceof String && !WATCH.equals(value)) {
                        messages.add((String) value);
                    }
                }
                @SuppressWarnings("unchecked") BasePendingResult<Result> result = (BasePendingResult<Result>) (Object) call;
                result.setResult(done);
                return call;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public Looper getLooper() { return Looper.getMainLooper(); }
        @Override public ConnectionResult blockingConnect() { connect(); return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public ConnectionResult blockingConnect(long time, TimeUnit unit) { return blockingConnect(); }
        @Override public ConnectionResult getConnectionResult(Api<?> api) { return new ConnectionResult(ConnectionResult.SUCCESS); }
        @Override public PendingResult<Status> clearDefaultAccountAndReconnect() { throw new UnsupportedOperationException(); }
        @Override public void connect() { connected = true; }
        @Override public void disconnect() { connected = false; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { }
        @Override public void reconnect() { connect(); }
        @Override public void registerConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void registerConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public void stopAutoManage(FragmentActivity activity) { }
        @Override public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) { }
        @Override public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) { }
        @Override public boolean hasConnectedApi(Api<?> api) { return connected; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) { return false; }
        @Override public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) { return false; }
    }

    /** The one paired watch. */
    static final class Nodes implements NodeApi.GetConnectedNodesResult, Node {
        @Override public List<Node> getNodes() { return Collections.singletonList(this); }
        @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
        @Override public String getId() { return WATCH; }
        @Override public String getDisplayName() { return "Watch"; }
        @Override public boolean isNearby() { return true; }
    }

    /** A put request as the data item the watch reads; its assets by key. */
    static final class Item implements DataItem {
        private final PutDataRequest request;

        Item(PutDataRequest request) { this.request = request; }

        @Override public Uri getUri() { return request.getUri(); }
        @Override public byte[] getData() { return request.getData(); }
        @Override public DataItem setData(byte[] data) { throw new UnsupportedOperationException(); }
        @Override public DataItem freeze() { return this; }
        @Override public boolean isDataValid() { return true; }

        @Override public Map<String, DataItemAsset> getAssets() {
            Map<String, DataItemAsset> assets = new HashMap<>();
            request.getAssets().keySet().forEach(key -> assets.put(key, new DataItemAsset() {
                @Override public String getId() { return key; }
                @Override public String getDataItemKey() { return key; }
                @Override public DataItemAsset freeze() { return this; }
                @Override public boolean isDataValid() { return true; }
            }));
            return assets;
        }
    }
}
