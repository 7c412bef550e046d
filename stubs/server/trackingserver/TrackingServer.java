// Stand-in for the tracking server that the app talks to (it commands the vehicles' devices, and
// can't be had here): a small HTTP server on 127.0.0.1 that answers every call the app makes, in
// the URL forms the app builds, from data.json beside it, and remembers what the app sets (signed-in
// devices, drivers, engine states, how far each vehicle has moved along its fixes).
package trackingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrackingServer {
    public static final int PORT = 8089;
    private static final String API = "/mobile_v2_ec_apps/api/v3/";
    private static final String IMAGES = "/mobile_v2_ec_apps/images/";

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final Map<String, Integer> fixIndex = new HashMap<>();
    private final Set<String> devices = new HashSet<>();

    public TrackingServer() throws IOException {
        base = "http://127.0.0.1:" + PORT;
        try (InputStream in = TrackingServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    // whether the device signed in to the account and has not signed out
    public synchronized boolean isSignedIn(String accountId, String deviceId) {
        return devices.contains(accountId + "/" + deviceId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        if (path.startsWith(IMAGES)) {
            try (InputStream in = TrackingServer.class.getResourceAsStream("marker.png")) {
                body = in.readAllBytes();
            }
            type = "image/png";
        } else if (path.startsWith(API)) {
            List<String> parts = Arrays.asList(path.substring(API.length()).split("/"));
            body = answer(parts, exchange.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JsonObject answer(List<String> parts, String query) {
        String call = parts.get(0);
        if (call.equals("login")) {
            return login(parts.get(1), parts.get(2), parts.get(3));
        }
        if (call.equals("deregisterUser")) {
            Map<String, String> params = params(query);
            boolean known = devices.remove(params.get("gps_accountId") + "/" + params.get("phone_deviceId"));
            return known ? result("success", "Logout Successfully") : result("failure", "Device not registered");
        }
        JsonObject account = parts.size() > 2 ? account(parts.get(1), parts.get(2)) : null;
        if (account == null) {
            return result("failure", "Invalid user name or password");
        }
        if (call.equals("getVehicles")) {
            JsonObject answer = result("success", null);
            answer.add("vehicles", JsonParser.parseString(account.getAsJsonArray("vehicles").toString().replace("{server}", base)));
            return answer;
        }
        if (call.equals("getContactDetails")) {
            JsonObject answer = result("success", null);
            if (account.has("contactDetails")) {
                answer.add("contactDetails", account.get("contactDetails"));
            }
            return answer;
        }
        JsonObject vehicle = parts.size() > 3 ? vehicle(account, parts.get(3)) : null;
        if (vehicle == null) {
            return result("failure", "Data not found");
        }
        String imei = parts.get(3);
        switch (call) {
            case "livetrack":
                return liveTrack(vehicle, imei);
            case "getDriverDetailsForImei":
                JsonObject driver = data.getAsJsonObject("drivers").getAsJsonObject(imei);
                if (driver == null) {
                    return result("failure", "No driver assigned");
                }
                JsonObject answer = result("success", null);
                JsonArray drivers = new JsonArray();
                drivers.add(driver);
                answer.add("driverDetails", drivers);
                return answer;
            case "setDriverDetails":
                if (!parts.get(5).matches("\\d{10}")) {
                    return result("failure", "Mobile should be 10 digit");
                }
                JsonObject newDriver = new JsonObject();
                newDriver.addProperty("driverName", parts.get(4));
                newDriver.addProperty("mobilenumber", parts.get(5));
                data.getAsJsonObject("drivers").add(imei, newDriver);
                return result("success", "Driver details saved");
            case "stopvehicle":
                if ((Long.parseLong(vehicle.get("features").getAsString()) & (1 << 4)) == 0) {
                    return result("failure", "Engine control is not enabled for this vehicle");
                }
                boolean stop = parts.get(4).equals("1");
                vehicle.addProperty("statusLang", stop ? "0" : "1");
                return result("success", (stop ? "Engine stop" : "Engine start") + " command sent to " + text(vehicle, "deviceId"));
            case "sendCmdToDevice":
                if (!text(vehicle, "deviceType").equalsIgnoreCase("EG02")) {
                    return result("failure", "Command not supported by this device");
                }
                return result("success", "Beep command sent to " + text(vehicle, "deviceId"));
            case "getReport":
                return report(imei, parts.get(4));
            case "getMapHistory":
                JsonObject history = result("success", null);
                JsonElement route = data.getAsJsonObject("routes").get(imei);
                history.add("history", route == null ? new JsonArray() : route);
                return history;
            default:
                return result("failure", "Unknown call " + call);
        }
    }

    private JsonObject login(String userName, String password, String deviceId) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "userName").equals(userName) && text(account, "password").equals(password)) {
                JsonObject userData = account.getAsJsonObject("userData");
                devices.add(text(userData, "accountId") + "/" + deviceId);
                JsonObject answer = result("success", null);
                answer.add("isAdmin", account.get("isAdmin"));
                answer.add("userData", userData);
                return answer;
            }
        }
        return result("failure", "Invalid user name or password");
    }

    // the vehicle moves one fix further at each call: its last fix and the new one
    private JsonObject liveTrack(JsonObject vehicle, String imei) {
        JsonArray fixes = data.getAsJsonObject("fixes").getAsJsonArray(imei);
        if (fixes == null) {
            return result("failure", "Data not found");
        }
        int index = fixIndex.getOrDefault(imei, 0);
        JsonObject last = fixes.get(index).getAsJsonObject();
        JsonObject fix = fixes.get((index + 1) % fixes.size()).getAsJsonObject();
        fixIndex.put(imei, (index + 1) % fixes.size());
        JsonObject live = new JsonObject();
        if (fixes.size() > 1) { // a vehicle with a single fix has no last one
            live.add("lastLat", last.get("lat"));
            live.add("lastLng", last.get("lng"));
        }
        live.add("lat", fix.get("lat"));
        live.add("lng", fix.get("lng"));
        live.add("speed", fix.get("speed"));
        live.add("todaysODO", fix.get("todaysODO"));
        live.addProperty("markerIcon", base + IMAGES + text(vehicle, "equipmentType").toLowerCase() + ".png");
        JsonObject answer = new JsonObject();
        answer.add("vehicle", live);
        return answer;
    }

    private JsonObject report(String imei, String type) {
        String list;
        switch (type) {
            case "ODO": case "IDLE": case "WAITING": case "IGNI": list = "history"; break;
            case "FUEL": list = "fuel"; break;
            case "DAILY_SUMMARY": list = "driveSummary"; break;
            case "FUELLINE": list = "dailyFuel"; break;
            case "TEMPERATURE": list = "temperature"; break;
            default: return result("failure", "Unknown report " + type);
        }
        JsonObject reports = data.getAsJsonObject("reports").getAsJsonObject(imei);
        JsonObject answer = result("success", null);
        answer.add(list, reports == null || !reports.has(list) ? new JsonArray() : reports.get(list));
        return answer;
    }

    private JsonObject account(String accountId, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (text(account.getAsJsonObject("userData"), "accountId").equals(accountId) && text(account, "password").equals(password)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject vehicle(JsonObject account, String imei) {
        for (JsonElement element : account.getAsJsonArray("vehicles")) {
            if (text(element.getAsJsonObject(), "imei").equals(imei)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject result(String apiResult, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("apiResult", apiResult);
        if (message != null) {
            answer.addProperty("message", message);
        }
        return answer;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
