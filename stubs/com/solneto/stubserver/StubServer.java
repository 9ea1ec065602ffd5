/*
 * Stand-in for the app's server (the host named in HttpUtils), which can't be had: a small JDK HTTP
 * server on 127.0.0.1 with in-memory state. It does the real work: accounts and tokens, configs,
 * features (VIP only through grantVip), gold coins (only through addGoldCoin), speakers and
 * text-to-voice tasks spoken by espeak-ng and encoded to mp3 by ffmpeg. MusicRoutes adds the music store.
 * Every call is POST with a JSON body; the answer is {"code":0|error,"message":..,"data":..}.
 */
package com.solneto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {
    /**
     * One route: gets the JSON body and the caller's user name (null when not logged in); answers a Map
     * (ok/fail, sent as JSON), a File (sent as audio/mpeg) or null (HTTP 404).
     */
    interface Route {
        Object answer(JsonObject body, String user) throws Exception;
    }

    static class User {
        long id;
        String name, password;
        int goldCoin;
        long vipExpire;
    }

    private static StubServer defaultServer;

    final Gson gson = new Gson();
    final HttpServer http;
    final File dataDir;
    final AtomicLong ids = new AtomicLong(1);
    final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    final Map<Long, Map<String, Object>> tasks = new ConcurrentHashMap<>();
    /** apiName, name, icon, scene; the first is SpeakerVO.getDefaultSpeaker(). */
    static final String[][] SPEAKERS = {
            {"cmn", "小明(普通话)", "ic_speaker_cmn", "普通话"},
            {"cmn+f3", "小美(普通话)", "ic_speaker_cmn_f", "普通话"},
            {"yue", "阿粤(粤语)", "ic_speaker_yue", "方言"},
            {"en-us", "Tom(英语)", "ic_speaker_en", "外语"},
            {"ja", "Yuki(日语)", "ic_speaker_ja", "外语"}};

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        dataDir = Files.createTempDirectory("stubserver").toFile();
        registerCommon();
        registerTextVoice();
        MusicRoutes.register(this);
        http.start();
    }

    /** Starts the server once per JVM (class loader) on a free port and points HttpUtils at it. */
    public static synchronized StubServer startDefault() {
        if (defaultServer == null) {
            // started from a daemon thread so that its dispatcher thread doesn't keep the JVM alive
            FutureTask<StubServer> start = new FutureTask<>(() -> new StubServer(0));
            Thread t = new Thread(start, "stub-server-start");
            t.setDaemon(true);
            t.start();
            try {
                defaultServer = start.get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xbq.api.base", defaultServer.baseUrl());
        return defaultServer;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Test-only: makes the user VIP (TEXT2VOICE) for the given days from now. */
    public void grantVip(String userName, int days) {
        user(userName).vipExpire = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days);
    }

    /** Test-only: gives the user gold coins. */
    public void addGoldCoin(String userName, int coins) {
        changeGoldCoin(userName, coins);
    }

    // ---- helpers for routes (MusicRoutes too) ----

    void post(String path, boolean needLogin, Route route) {
        http.createContext("/" + path, ex -> {
            try {
                String user = userOf(ex);
                JsonObject body = null;
                try (InputStream in = ex.getRequestBody()) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    body = text.isEmpty() ? new JsonObject() : gson.fromJson(text, JsonObject.class);
                } catch (Exception e) {
                    send(ex, 400, "application/json", gson.toJson(fail(400, "请求格式错误")).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Object answer = !"POST".equals(ex.getRequestMethod()) ? fail(405, "只支持POST")
                        : needLogin && user == null ? fail(401, "请先登录") : route.answer(body, user);
                if (answer == null) {
                    send(ex, 404, "application/json;charset=utf-8", gson.toJson(fail(404, "文件不存在")).getBytes(StandardCharsets.UTF_8));
                } else if (answer instanceof File) {
                    send(ex, 200, "audio/mpeg", Files.readAllBytes(((File) answer).toPath()));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = fail(0, "ok");
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** The logged-in user of a request: a token this server issued, not expired, whose user still exists. */
    String userOf(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        String name = token == null ? null : tokens.get(token);
        if (name == null || !users.containsKey(name)) {
            return null;
        }
        JsonObject payload = gson.fromJson(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8), JsonObject.class);
        return payload.get("exp").getAsLong() * 1000 > System.currentTimeMillis() ? name : null;
    }

    User user(String name) {
        User u = users.get(name);
        if (u == null) {
            throw new IllegalArgumentException("no user " + name);
        }
        return u;
    }

    int goldCoin(String name) {
        return user(name).goldCoin;
    }

    /** Adds delta (may be negative) to the user's coins; refuses (false) when too few are left. */
    boolean changeGoldCoin(String name, int delta) {
        User u = user(name);
        synchronized (u) {
            if (u.goldCoin + delta < 0) {
                return false;
            }
            u.goldCoin += delta;
            return true;
        }
    }

    boolean isVip(String name) {
        return user(name).vipExpire > System.currentTimeMillis();
    }

    static String str(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    // ---- accounts ----

    private void registerCommon() {
        post("common/configs", false, (b, u) -> ok(configs()));
        post("common/register", false, (b, u) -> {
            String name = str(b, "userName").trim(), password = str(b, "password");
            if (name.isEmpty() || password.isEmpty()) {
                return fail(1, "用户名和密码不能为空");
            }
            User user = new User();
            user.id = ids.getAndIncrement();
            user.name = name;
            user.password = password;
            if (users.putIfAbsent(name, user) != null) {
                return fail(2, "用户名已存在");
            }
            return ok(loginVO(user));
        });
        post("common/login", false, (b, u) -> {
            User user = users.get(str(b, "userName").trim());
            if (user == null || !user.password.equals(str(b, "password"))) {
                return fail(3, "用户名或密码错误");
            }
            return ok(loginVO(user));
        });
        post("common/userGoldCoin", true, (b, u) -> ok(goldCoin(u)));
        post("common/userFeatures", true, (b, u) -> ok(features(user(u))));
        post("common/deleteUserBySelf", true, (b, u) -> {
            User user = user(u);
            String name = str(b, "userName");
            if (!user.password.equals(str(b, "password")) || !name.isEmpty() && !name.equals(u)) {
                return fail(3, "密码错误");
            }
            users.remove(u);
            tokens.values().removeIf(u::equals);
            return ok(null);
        });
    }

    Map<String, String> configs() {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("IS_CHARGE", "true");
        c.put("NOVIP_DAY_COUNT", "3");
        c.put("NOVIP_MAX_WORDS", "300");
        c.put("APP_DOWNLOAD_URL", baseUrl() + "app.apk");
        c.put("UNLOCK_MUSIC_PRICE", "50");
        return c;
    }

    private List<Map<String, Object>> features(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (user.vipExpire > 0) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("feature", "TEXT2VOICE");
            f.put("expireTime", user.vipExpire);
            list.add(f);
        }
        return list;
    }

    private Map<String, Object> loginVO(User user) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String payload = "{\"exp\":" + (System.currentTimeMillis() / 1000 + 86400) + ",\"sub\":" + gson.toJson(user.name) + "}";
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        tokens.put(token, user.name);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", user.id);
        vo.put("userName", user.name);
        vo.put("token", token);
        vo.put("goldCoin", user.goldCoin);
        vo.put("configs", configs());
        vo.put("userFeatures", features(user));
        return vo;
    }

    // ---- text to voice ----

    private static String[] speaker(String apiName) {
        return Arrays.stream(SPEAKERS).filter(s -> s[0].equals(apiName)).findFirst().orElse(null);
    }

    private void registerTextVoice() {
        post("textvoice/speakers", false, (b, u) -> {
            List<Map<String, String>> speakers = new ArrayList<>();
            List<String> scenes = new ArrayList<>();
            for (String[] s : SPEAKERS) {
                Map<String, String> vo = new LinkedHashMap<>();
                vo.put("apiName", s[0]);
                vo.put("name", s[1]);
                vo.put("icon", s[2]);
                vo.put("scene", s[3]);
                speakers.add(vo);
                if (!scenes.contains(s[3])) {
                    scenes.add(s[3]);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("speakers", speakers);
            data.put("scenes", scenes);
            return ok(data);
        });
        post("textvoice/newtask", true, (b, u) -> {
            String[] speaker = speaker(str(b, "speakerApiName"));
            String content = str(b, "content");
            String text = content.replace("[停顿0.5秒]", "").replace("[停顿1秒]", "").trim();
            int speechRate = b.has("speechRate") ? b.get("speechRate").getAsInt() : 0;
            int pitchRate = b.has("pitchRate") ? b.get("pitchRate").getAsInt() : 0;
            if (speaker == null) {
                return fail(10, "没有这个发音人");
            } else if (text.isEmpty()) {
                return fail(11, "内容不能为空");
            } else if (Math.abs(speechRate) > 500 || Math.abs(pitchRate) > 500) {
                return fail(12, "语速或音调超出范围");
            } else if (!isVip(u) && text.length() > Integer.parseInt(configs().get("NOVIP_MAX_WORDS"))) {
                return fail(13, "非会员字数超出限制");
            }
            Map<String, Object> task = new ConcurrentHashMap<>();
            long id = ids.getAndIncrement();
            task.put("id", id);
            task.put("user", u);
            task.put("taskStatus", "PENDING");
            task.put("content", content);
            task.put("speekerApiName", speaker[0]);
            task.put("speekerName", speaker[1]);
            task.put("speekerIcon", speaker[2]);
            tasks.put(id, task);
            new Thread(() -> speak(task, speechRate, pitchRate), "stub-tts-" + id).start();
            return ok(taskVO(task));
        });
        post("textvoice/taskdetail", true, (b, u) -> {
            Map<String, Object> task = task(b, u);
            return task == null ? fail(14, "任务不存在") : ok(taskVO(task));
        });
        post("textvoice/taskfile", true, (b, u) -> {
            Map<String, Object> task = task(b, u);
            return task == null || !"SUCCESS".equals(task.get("taskStatus")) ? null : new File(dataDir, (String) task.get("filePath"));
        });
    }

    private Map<String, Object> task(JsonObject body, String user) {
        Map<String, Object> task = body.has("id") ? tasks.get(body.get("id").getAsLong()) : null;
        return task != null && user.equals(task.get("user")) ? task : null;
    }

    private static Map<String, Object> taskVO(Map<String, Object> task) {
        Map<String, Object> vo = new LinkedHashMap<>(task);
        vo.remove("user");
        return vo;
    }

    /** espeak-ng speaks the text (pause marks become SSML breaks) into a wav, ffmpeg encodes the mp3. */
    private void speak(Map<String, Object> task, int speechRate, int pitchRate) {
        long id = (Long) task.get("id");
        File txt = new File(dataDir, "task" + id + ".xml"), wav = new File(dataDir, "task" + id + ".wav");
        String mp3 = "task" + id + ".mp3";
        try {
            String ssml = ((String) task.get("content")).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("[停顿0.5秒]", "<break time=\"500ms\"/>").replace("[停顿1秒]", "<break time=\"1s\"/>");
            Files.write(txt.toPath(), ("<speak>" + ssml + "</speak>").getBytes(StandardCharsets.UTF_8));
            boolean done = run("espeak-ng", "-m", "-b", "1", "-v", (String) task.get("speekerApiName"),
                    "-s", String.valueOf(Math.round(175 * (1 + speechRate / 1000.0))),
                    "-p", String.valueOf(50 + pitchRate / 10), "-w", wav.getPath(), "-f", txt.getPath())
                    && run("ffmpeg", "-y", "-loglevel", "error", "-i", wav.getPath(), new File(dataDir, mp3).getPath());
            if (done) {
                task.put("filePath", mp3);
            }
            task.put("taskStatus", done ? "SUCCESS" : "FAILED");
        } catch (Exception e) {
            e.printStackTrace();
            task.put("taskStatus", "FAILED");
        } finally {
            txt.delete();
            wav.delete();
        }
    }

    static boolean run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        return p.waitFor(120, TimeUnit.SECONDS) && p.exitValue() == 0;
    }
}
