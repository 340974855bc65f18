/*
 * Replacement for the app's own server, which is not in this repository: the HTTP API that
 * home.api.APIInterface calls, on localhost:8000, and the booking WebSocket that QRCodeActivity
 * listens to, on localhost:8080 (the app's api_base_url and websocket_url settings). It keeps its
 * data in memory. Start it with: mvn -q -f stubs/server/pom.xml compile exec:java
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class ScreenMergeServer {

    private static final Gson GSON = new Gson();

    private final List<String> tokens = new ArrayList<>();
    private final List<Map<String, Object>> bookings = new ArrayList<>();
    private final BookingSocket socket;
    private int nextId = 1;

    private ScreenMergeServer(BookingSocket socket) {
        this.socket = socket;
    }

    public static void main(String[] args) throws IOException {
        InetAddress localhost = InetAddress.getLoopbackAddress();
        BookingSocket socket = new BookingSocket(new InetSocketAddress(localhost, 8080));
        socket.start();
        ScreenMergeServer server = new ScreenMergeServer(socket);
        HttpServer http = HttpServer.create(new InetSocketAddress(localhost, 8000), 0);
        handle(http, "/SendTokensList", server::sendToken);
        handle(http, "/FetchQRCode", server::fetchQrCode);
        handle(http, "/UpdateHotelTime", server::updateHotelTime);
        handle(http, "/FetchHotelTime", body -> server.fetchHotelTime());
        handle(http, "/CancelHotelBooking", server::cancelHotelBooking);
        http.start();
        System.out.println("API on http://localhost:8000/, bookings on ws://localhost:8080");
    }

    /** Answers each request to path with the JSON of what the action makes of its body. */
    private static void handle(HttpServer http, String path, Function<String, Map<String, Object>> action) {
        http.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = GSON.toJson(action.apply(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    private static Map<String, String> json(String body) {
        return GSON.fromJson(body, new TypeToken<Map<String, String>>() { }.getType());
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    /** SendTokensList: a form field "token". */
    private Map<String, Object> sendToken(String body) {
        String token = URLDecoder.decode(body.replaceFirst("^token=", ""), StandardCharsets.UTF_8);
        tokens.add(token);
        System.out.println("Device token " + tokens.size() + ": " + token);
        return status("success");
    }

    /** FetchQRCode: a QR code PNG of the request's hotel, menu, table and time choices. */
    private Map<String, Object> fetchQrCode(String body) {
        Map<String, String> request = json(body);
        String text = "Hotel: " + request.get("hotel") + ", Menu: " + request.get("menu")
                + ", Table: " + request.get("table") + ", Time: " + request.get("time");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            Map<String, Object> answer = status("success");
            answer.put("file_content", Base64.getEncoder().encodeToString(png.toByteArray()));
            answer.put("mime_type", "image/png");
            answer.put("file_name", request.get("filename") + ".png");
            return answer;
        } catch (WriterException | IOException e) {
            Map<String, Object> answer = status("error");
            answer.put("file_name", e.getMessage());
            return answer;
        }
    }

    /** UpdateHotelTime: stores the booking and tells every WebSocket client of it. */
    private Map<String, Object> updateHotelTime(String body) {
        Map<String, String> request = json(body);
        Map<String, Object> booking = new LinkedHashMap<>();
        booking.put("id", nextId++);
        booking.put("user_id", request.get("user_id"));
        booking.put("hotel_name", request.get("hotel_name"));
        booking.put("date", request.get("date"));
        booking.put("timing", request.get("timing"));
        booking.put("timestamp", Instant.now().toString());
        bookings.add(booking);
        socket.broadcast("User ID: " + booking.get("user_id") + ", Hotel: " + booking.get("hotel_name")
                + ", Timing: " + booking.get("timing") + ", Date: " + booking.get("date"));
        return status("success");
    }

    /** FetchHotelTime: every stored booking. */
    private Map<String, Object> fetchHotelTime() {
        Map<String, Object> answer = status("success");
        answer.put("data", bookings);
        return answer;
    }

    /** CancelHotelBooking: deletes the user's booking of that hotel, day (month + "-" + day) and hour. */
    private Map<String, Object> cancelHotelBooking(String body) {
        Map<String, String> request = json(body);
        String date = request.get("date") + "-" + request.get("day");
        boolean deleted = bookings.removeIf(booking -> booking.get("user_id").equals(request.get("user_id"))
                && booking.get("hotel_name").equals(request.get("hotel_name"))
                && booking.get("date").equals(date)
                && booking.get("timing").equals(request.get("timing")));
        return status(deleted ? "Deleted" : "Not Found");
    }

    /** Sends each new booking to every connected client. */
    private static class BookingSocket extends WebSocketServer {

        BookingSocket(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            conn.send("Connected to the server. Waiting for updates...");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }
}
