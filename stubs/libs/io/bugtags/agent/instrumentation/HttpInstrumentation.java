// Stand-in for Bugtags' HttpInstrumentation (io.bugtags.agent.instrumentation), which no registry
// here serves: it records nothing and hands the connection on unchanged.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
