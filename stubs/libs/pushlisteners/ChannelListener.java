// Stand-in for the Urban Airship SDK's listener for channel registration (under the name the app imports).
package pushlisteners;

public interface ChannelListener {
    /** The channel was created. */
    void onChannelCreated(String channelId);

    /** The channel registration failed or was dropped. */
    void e(String channelId);

    /** The channel was updated. */
    void onChannelUpdated(String channelId);
}
