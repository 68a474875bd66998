/*
 * Stand-in of the app's backend (an outside server that can't be had here): a small program on the
 * JDK's HTTP server, listening on 127.0.0.1 at every port that Urls.HOST names, with the routes the
 * app's Urls fields name. One class per area registers its routes; state lives in memory (Store),
 * seeded from the data files in stubs/backend/data. Replies use the envelope BaseService reads:
 * {"status":"OK","message":...,"data":...}.
 */
package com.zenbelor.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class Backend {
    /** The ports of Urls.HOST (DEV, QUEARTER, USER, WORK, GIFT, H8080). */
    public static final int[] PORTS = {9096, 9097, 9098, 9099, 9100, 8080};
    /** The port of the upload stand-in (the storage the app uploads photos to). */
    public static final int STORAGE_PORT = 9200;

    /** The loopback address to listen on (setting backend.host). */
    static final String HOST = System.getProperty("backend.host", "127.0.0.1");

    private static Backend running;

    public final Store store;
    public final Router router = new Router();
    private final List<HttpServer> servers = new ArrayList<>();

    private Backend(Store store) {
        this.store = store;
        new AccountArea(store).register(router);
        new AreaArea(store).register(router);
        new ScanArea(store).register(router);
        new HouseholdArea(store).register(router);
        new SendBagArea(store).register(router);
        new PropagandaArea(store).register(router);
        new InspectionArea(store).register(router);
        new RecoveryArea(store).register(router);
        new GiftArea(store).register(router);
        new DeviceArea(store).register(router);
        new WorkArea(store).register(router);
        new ExamArea(store).register(router);
        new ActiveArea(store).register(router);
        new SignArea(store).register(router);
        new TaskArea(store).register(router);
        new AuditArea(store).register(router);
        new StorageArea(store).register(router);
        new WebArea().register(router);
    }

    /** Starts the stand-in once per JVM, with fresh seeded state; later calls reset the state. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            running = new Backend(Store.seeded());
            running.listen();
        } else {
            running.store.reset();
        }
        return running;
    }

    private void listen() throws IOException {
        int[] all = new int[PORTS.length + 1];
        System.arraycopy(PORTS, 0, all, 0, PORTS.length);
        all[PORTS.length] = STORAGE_PORT;
        for (int port : all) {
            HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
            server.createContext("/", router);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            servers.add(server);
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[backend] stand-in listening on " + HOST + " ports 9096-9100, 8080 and " + STORAGE_PORT);
        Thread.currentThread().join();
    }
}
