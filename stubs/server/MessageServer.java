/*
 * Stand-in for the message server, which can't be had here: a small working replacement of the
 * pages that the app calls (logon.asp, getmsg.asp, add_msg.asp, test.asp), JDK only.
 * Accounts come from a text file ("name;password" a line); sessions are kept by cookie and the
 * messages in memory. Start: java stubs/server/MessageServer.java [port] [accounts file]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MessageServer {
    public static final int PORT = 8089;
    static final String SESSION = "SESSIONID";

    static class Messaggio {
        int id;
        String data, mittente, destinatario, oggetto, testo;
        boolean nonLetto = true;
    }

    private final Map<String, String> utenti = new LinkedHashMap<>();
    private final Map<String, String> sessioni = new ConcurrentHashMap<>();
    private final List<Messaggio> messaggi = new ArrayList<>();
    private int ultimoId = 0;
    private final HttpServer http;

    public MessageServer(int port, String fileUtenti) throws IOException {
        for (String riga : Files.readAllLines(Paths.get(fileUtenti), StandardCharsets.UTF_8)) {
            String[] c = riga.split(";", 2);
            if (c.length == 2) utenti.put(c[0].trim(), c[1].trim());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/android/msg/logon.asp", ex -> rispondi(ex, logon(ex)));
        http.createContext("/android/msg/getmsg.asp", ex -> rispondi(ex, getmsg(ex)));
        http.createContext("/android/msg/add_msg.asp", ex -> rispondi(ex, addMsg(ex)));
        http.createContext("/test.asp", ex -> {
            StringBuilder r = new StringBuilder();
            campi(ex).forEach((k, v) -> r.append(k).append('=').append(v).append('\n'));
            rispondi(ex, r.toString());
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new MessageServer(port, args.length > 1 ? args[1] : "stubs/utenti.txt");
        System.out.println("Message server stand-in on http://localhost:" + port);
    }

    private String logon(HttpExchange ex) throws IOException {
        Map<String, String> f = campi(ex);
        String user = f.getOrDefault("user", "");
        if (!utenti.containsKey(user) || !utenti.get(user).equals(f.get("pass")))
            return "ERROR";
        String id = UUID.randomUUID().toString();
        sessioni.put(id, user);
        ex.getResponseHeaders().add("Set-Cookie", SESSION + "=" + id + "; Path=/");
        return "OK";
    }

    private String utente(HttpExchange ex) {
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(SESSION) && sessioni.containsKey(kv[1]))
                    return sessioni.get(kv[1]);
            }
        return null;
    }

    private synchronized String getmsg(HttpExchange ex) throws IOException {
        Map<String, String> f = campi(ex);
        String user = utente(ex);
        if (user == null) return "ERROR";
        String op = f.getOrDefault("op", "");
        if (op.equals("msg")) return elenco(user, f);
        if (op.equals("dest")) return String.join("\n", utenti.keySet());
        Messaggio m = null;
        for (Messaggio x : messaggi)
            if (String.valueOf(x.id).equals(f.get("IDParent"))) m = x;
        if (m == null) return "ERROR READ";
        if (!m.destinatario.equals(user)) return "ACCESS DENIED";
        switch (op) {
            case "get":
                m.nonLetto = false;
                return m.testo;
            case "get_csv":
                return m.id + ";" + m.data + ";" + csv(m.mittente) + ";" + csv(m.oggetto) + ";" + csv(m.testo);
            case "del":
                messaggi.remove(m);
                return elenco(user, f);
            default:
                return "ERROR";
        }
    }

    /** Column names, the total, then the rows of page pg (newest first); unread rows end in ";true". */
    private String elenco(String user, Map<String, String> f) {
        List<Messaggio> inbox = new ArrayList<>();
        for (Messaggio m : messaggi)
            if (m.destinatario.equals(user)) inbox.add(0, m);
        int mxpg = Integer.parseInt(f.getOrDefault("mxpg", "20"));
        int da = Integer.parseInt(f.getOrDefault("pg", "0")) * mxpg;
        StringBuilder r = new StringBuilder("ID;Data;Mittente;Oggetto\n" + inbox.size() + "\n");
        for (Messaggio m : inbox.subList(Math.min(da, inbox.size()), Math.min(da + mxpg, inbox.size())))
            r.append(m.id).append(';').append(m.data).append(';').append(csv(m.mittente)).append(';')
                .append(csv(m.oggetto)).append(m.nonLetto ? ";true" : "").append('\n');
        return r.toString();
    }

    private synchronized String addMsg(HttpExchange ex) throws IOException {
        Map<String, String> f = campi(ex);
        String user = utente(ex);
        if (user == null) return "ERROR";
        if (!utenti.containsKey(f.getOrDefault("Nome", ""))) return "ERROR DEST";
        Messaggio m = new Messaggio();
        m.id = ++ultimoId;
        m.data = new SimpleDateFormat("yyyyMMdd").format(new Date());
        m.mittente = user;
        m.destinatario = f.get("Nome");
        m.oggetto = f.getOrDefault("Oggetto", "");
        m.testo = f.getOrDefault("Messaggio", "");
        messaggi.add(m);
        return "OK";
    }

    static String csv(String v) {
        if (v.contains(";") || v.contains("\"") || v.contains("\n") || v.contains("\r"))
            return "\"" + v.replace("\"", "\"\"") + "\"";
        return v;
    }

    static Map<String, String> campi(HttpExchange ex) throws IOException {
        Map<String, String> r = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String p : body.split("&")) {
            String[] kv = p.split("=", 2);
            if (kv[0].length() > 0)
                r.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return r;
    }

    static void rispondi(HttpExchange ex, String testo) throws IOException {
        byte[] b = testo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
