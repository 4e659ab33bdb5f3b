/*
 * Serves a PNG only for names listed in store.imageNames, building each one on its first request
 * and caching the bytes; two concurrent first requests may each build it, and both get the same
 * bytes.
 */
package com.calnevik.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stands in for the image hosts: every image the data names (/img/<name>.png) is a small
 * solid-colour PNG, written here, its colour taken from the name.
 */
final class ImageHandler implements HttpHandler {

    static final String PATH = "/img/";

    private static final int SIZE = 64;

    private final DataStore store;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    ImageHandler(DataStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring(PATH.length());
        String name = file.endsWith(".png") ? file.substring(0, file.length() - ".png".length()) : null;
        boolean known;
        synchronized (store) {
            known = name != null && store.imageNames.contains(name);
        }
        if (!known) {
            Http.sendText(exchange, 404, "No such image: " + file);
            return;
        }
        byte[] png = images.get(name);
        if (png == null) {
            png = png(name);
            images.put(name, png);
        }
        Http.send(exchange, 200, "image/png", png);
    }

    /** A SIZE x SIZE RGB PNG in one colour, from the first bytes of the name's md5. */
    static byte[] png(String name) throws IOException {
        String md5 = Http.md5(name);
        // Each channel is 40 + byte*3/4, so it lies in 40..231; for example, byte ff gives 40 +
        // 191 = 231.
        int r = 40 + Integer.parseInt(md5.substring(0, 2), 16) * 3 / 4;
        int g = 40 + Integer.parseInt(md5.substring(2, 4), 16) * 3 / 4;
        int b = 40 + Integer.parseInt(md5.substring(4, 6), 16) * 3 / 4;

        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < SIZE; y++) {
                deflater.write(0); // filter type: none
                for (int x = 0; x < SIZE; x++) {
                    deflater.write(r);
                    deflater.write(g);
                    deflater.write(b);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(SIZE);
        h.writeInt(SIZE);
        h.writeByte(8); // bit depth
        h.writeByte(2); // colour type: RGB
        h.writeByte(0); // compression
        h.writeByte(0); // filter
        h.writeByte(0); // interlace

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream png = new DataOutputStream(out);
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.writeInt(data.length);
        png.write(typeBytes);
        png.write(data);
        png.writeInt((int) crc.getValue());
    }
}
