// Part of the stand-ins (stubs/): one HTTP listener per port of this machine, shared by every
// stand-in that serves paths on that port. A stand-in asks for the listener of its port with on(port)
// instead of HttpServer.create, and gets its own view of it: the paths it registers on the view go to
// the shared listener, which hands each request to the stand-in whose path is the longest match;
// stopping the view takes back its paths, and the last view to stop closes the port. Port 0 opens a
// listener on a free port, which another stand-in can join by that port.
package stubserver;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class Listeners {

    private static final Map<Integer, Shared> OPEN = new HashMap<>();

    private Listeners() {
    }

    /** The listener of localhost:port (opened if no stand-in holds it yet), as a view for one stand-in. */
    public static synchronized HttpServer on(int port) throws IOException {
        Shared shared = OPEN.get(port);
        if (shared == null) {
            shared = new Shared(HttpServer.create(new InetSocketAddress("localhost", port), 0));
            shared.server.start();
            OPEN.put(shared.server.getAddress().getPort(), shared);
        }
        shared.views++;
        return new View(shared);
    }

    private static final class Shared {
        final HttpServer server;
        int views;

        Shared(HttpServer server) {
            this.server = server;
        }
    }

    private static final class View extends HttpServer {
        private final Shared shared;
        private final List<HttpContext> contexts = new ArrayList<>();
        private boolean stopped;

        View(Shared shared) {
            this.shared = shared;
        }

        @Override
        public HttpContext createContext(String path, HttpHandler handler) {
            synchronized (Listeners.class) {
                HttpContext context = shared.server.createContext(path, handler);
                contexts.add(context);
                return context;
            }
        }

        @Override
        public HttpContext createContext(String path) {
            synchronized (Listeners.class) {
                HttpContext context = shared.server.createContext(path);
                contexts.add(context);
                return context;
            }
        }

        @Override
        public void removeContext(String path) {
            synchronized (Listeners.class) {
                contexts.removeIf(context -> context.getPath().equals(path));
                shared.server.removeContext(path);
            }
        }

        @Override
        public void removeContext(HttpContext context) {
            synchronized (Listeners.class) {
                contexts.remove(context);
                shared.server.removeContext(context);
            }
        }

        /** Takes back this stand-in's paths; the last stand-in on the port closes it. */
        @Override
        public void stop(int delay) {
            synchronized (Listeners.class) {
                if (stopped) {
                    return;
                }
                stopped = true;
                for (HttpContext context : contexts) {
                    shared.server.removeContext(context);
                }
                contexts.clear();
                if (--shared.views == 0) {
                    OPEN.remove(shared.server.getAddress().getPort());
                    shared.server.stop(delay);
                }
            }
        }

        /** The shared listener runs from the first on(port). */
        @Override
        public void start() {
        }

        @Override
        public void bind(InetSocketAddress address, int backlog) {
            throw new UnsupportedOperationException("bound by Listeners.on(port)");
        }

        @Override
        public void setExecutor(Executor executor) {
            shared.server.setExecutor(executor);
        }

        @Override
        public Executor getExecutor() {
            return shared.server.getExecutor();
        }

        @Override
        public InetSocketAddress getAddress() {
            return shared.server.getAddress();
        }
    }
}
