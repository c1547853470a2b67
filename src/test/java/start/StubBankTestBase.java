package start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import stubbank.StubBankServer;

/** Base of the test classes that run the app against the stub bank server on the app's port, one server a class. */
public abstract class StubBankTestBase {

    protected static StubBankServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StubBankServer.start(StubBankServer.PORT);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        server.close();
    }
}
