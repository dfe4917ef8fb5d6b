// Stand-in for a search engine's suggestion service, on 127.0.0.1 over plain HTTP; the app reaches it
// through its "suggestionBaseUrl" setting, which takes the place of the engine's own scheme, host and
// port. Any path answers: the typed text (the "q" or "query" parameter) completed with a few words, in
// the OpenSearch suggestions format the app reads ([text, [suggestion, ...]]).
package standin.search;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standin.vpn.BackendApiServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class SuggestionServer implements AutoCloseable {
    public static final List<String> ENDINGS = Arrays.asList("news", "weather", "maps");
    private final HttpServer server;

    public SuggestionServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = BackendApiServer.query(exchange.getRequestURI().getRawQuery());
        String text = params.getOrDefault("q", params.getOrDefault("query", "")).trim();
        List<String> suggestions = new ArrayList<>();
        for (String ending : ENDINGS) {
            if (!text.isEmpty()) {
                suggestions.add(text + " " + ending);
            }
        }
        byte[] body = new Gson().toJson(Arrays.asList(text, suggestions)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/x-suggestions+json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
