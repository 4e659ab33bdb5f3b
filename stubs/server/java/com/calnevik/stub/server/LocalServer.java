package com.calnevik.stub.server;

import com.calnevik.tuyap.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's back ends (Cloud Endpoints API, web services, web pages, LinkedIn API,
 * image hosts): a local HTTP server at BuildConfig.SERVER_URL working from the files in stubs/server/data.
 */
public class LocalServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** set on every answer, so that start() can recognise a server already listening */
    static final String MARK_HEADER = "X-Local-Server";

    private static LocalServer running;

    private final String baseUrl;
    private final HttpServer server;
    private final ExecutorService executor;

    private LocalServer(String baseUrl, HttpServer server, ExecutorService executor) {
        this.baseUrl = baseUrl;
        this.server = server;
        this.executor = executor;
    }

    /**
     * Starts the server at the host and port of SERVER_URL, or returns the one running. A server
     * started by another class loader of this JVM (e.g. another Robolectric sandbox) is shared:
     * the instance returned then has nothing to stop.
     */
    public static synchronized LocalServer start() {
        if (running != null) {
            return running;
        }
        String base = BuildConfig.SERVER_URL.endsWith("/") ? BuildConfig.SERVER_URL : BuildConfig.SERVER_URL + "/";
        URI uri = URI.create(base);
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        } catch (BindException e) {
            if (isLocalServer(base)) {
                running = new LocalServer(base, null, null);
                return running;
            }
            throw new IllegalStateException("The port of " + base + " is taken by another program", e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        DataStore store = new DataStore(base);
        server.createContext(EndpointApiHandler.PATH, new EndpointApiHandler(store));
        server.createContext(WebServiceHandler.PATH, new WebServiceHandler(store));
        server.createContext(PageHandler.PATH, new PageHandler(store));
        server.createContext(ImageHandler.PATH, new ImageHandler(store));
        server.createContext(LinkedInHandler.PATH, new LinkedInHandler(store));
        server.createContext("/", exchange -> {
            boolean root = exchange.getRequestURI().getPath().equals("/");
            Http.sendText(exchange, root ? 200 : 404, root ? "Local server for " + base : "Not found");
        });
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "local-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        running = new LocalServer(base, server, executor);
        return running;
    }

    private static boolean isLocalServer(String base) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try {
                return connection.getResponseCode() == 200 && LocalServer.class.getName().equals(connection.getHeaderField(MARK_HEADER));
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stops the server; what the app changed is gone, and the next start() reads the data again.
     */
    public void stop() {
        synchronized (LocalServer.class) {
            if (server != null) {
                server.stop(0);
                executor.shutdownNow();
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** The server's base URL (SERVER_URL), ending with "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public static void main(String[] args) throws InterruptedException {
        LocalServer server = start();
        System.out.println("Local server listening at " + server.baseUrl() + " (Ctrl+C stops it)");
        Thread.currentThread().join();
    }
}
