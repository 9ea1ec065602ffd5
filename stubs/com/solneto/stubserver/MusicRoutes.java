/* Stand-in for the app's server: the music store routes (groups, paged tracks, mp3 download, unlock for gold coins). */
package com.solneto.stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

class MusicRoutes {
    static final String[] GROUPS = {"轻音乐", "欢快"};
    /** id, title, group, free for VIP, tone frequencies of the chord ffmpeg plays (Hz). */
    static final Object[][] TRACKS = {
            {101L, "晨光", "轻音乐", false, new int[]{262, 330, 392}},
            {102L, "微风", "轻音乐", true, new int[]{220, 277, 330}},
            {103L, "跳跃", "欢快", false, new int[]{392, 494, 587}},
            {104L, "节拍", "欢快", true, new int[]{440, 554, 659}}};
    static final int DURATION_MS = 8000;

    static void register(StubServer server) {
        /* user -> unlocked store ids (Long) and unlocked local file paths (String) */
        Map<String, Set<Object>> unlocked = new ConcurrentHashMap<>();
        server.post("textvoice/musicGroups", false, (b, u) -> StubServer.ok(Map.of("groups", Arrays.asList(GROUPS))));
        server.post("textvoice/musicList", false, (b, u) -> {
            List<Map<String, Object>> all = Arrays.stream(TRACKS).filter(t -> t[2].equals(StubServer.str(b, "group")))
                    .map(MusicRoutes::vo).collect(Collectors.toList());
            int page = b.has("page") ? b.get("page").getAsInt() : 0, size = b.has("size") ? b.get("size").getAsInt() : 20;
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("content", new ArrayList<>(all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()))));
            vo.put("totalPages", (all.size() + size - 1) / size);
            return StubServer.ok(vo);
        });
        server.post("textvoice/musicFile", false, (b, u) -> {
            Object[] t = track(b.has("serverMusicId") ? b.get("serverMusicId").getAsLong() : 0);
            return t == null ? null : audio(server, t);
        });
        server.post("textvoice/unlockedMusicIds", true, (b, u) -> StubServer.ok(unlocked.getOrDefault(u, Set.of()).stream()
                .filter(k -> k instanceof Long).collect(Collectors.toList())));
        server.post("textvoice/unlockMusic", true, (b, u) -> {
            boolean serverMusic = b.has("serverMusic") && b.get("serverMusic").getAsBoolean();
            Object[] t = serverMusic ? track(b.has("serverMusicId") ? b.get("serverMusicId").getAsLong() : 0) : null;
            if (serverMusic && t == null) {
                return StubServer.fail(20, "音乐不存在");
            }
            Object key = serverMusic ? t[0] : StubServer.str(b, "filePath");
            Set<Object> mine = unlocked.computeIfAbsent(u, k -> ConcurrentHashMap.newKeySet());
            if (mine.contains(key) || serverMusic && (Boolean) t[3] && server.isVip(u)) {
                return StubServer.ok(null);
            }
            if (!server.changeGoldCoin(u, -Integer.parseInt(server.configs().get("UNLOCK_MUSIC_PRICE")))) {
                return StubServer.fail(21, "金币不足");
            }
            mine.add(key);
            return StubServer.ok(null);
        });
    }

    static Object[] track(long id) {
        return Arrays.stream(TRACKS).filter(t -> (Long) t[0] == id).findFirst().orElse(null);
    }

    static Map<String, Object> vo(Object[] t) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("id", t[0]);
        vo.put("title", t[1]);
        vo.put("singer", "曲库");
        vo.put("duration", DURATION_MS);
        vo.put("group", t[2]);
        vo.put("freeForVip", t[3]);
        return vo;
    }

    /** The track's mp3, made once by ffmpeg: its chord, fading in and out. */
    static synchronized File audio(StubServer server, Object[] t) throws Exception {
        File mp3 = new File(server.dataDir, "music" + t[0] + ".mp3");
        if (!mp3.exists()) {
            int[] f = (int[]) t[4];
            String src = String.format("sine=f=%d:d=8,volume=0.3[a];sine=f=%d:d=8,volume=0.3[b];sine=f=%d:d=8,volume=0.3[c];"
                    + "[a][b][c]amix=inputs=3,afade=t=in:d=1,afade=t=out:st=6.5:d=1.5", f[0], f[1], f[2]);
            if (!StubServer.run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", src, "-ac", "1",
                    "-ar", "22050", "-b:a", "32k", mp3.getPath())) {
                mp3.delete();
                return null;
            }
        }
        return mp3;
    }
}
