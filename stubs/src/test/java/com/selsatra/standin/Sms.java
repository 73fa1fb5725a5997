// Test stand-in for the platform's HTTP API: the SMS gateway. It records each code it would send (table "sms", <dir>/sms.log).
package com.selsatra.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A sent code is a record {id, phone, code, purpose, sent_at, expires_at, used}; a run reads it
 * through {@link StandInServer#smsCodeFor(String)}, the table, or the files under the run dir:
 * {@code sms.log} (one line per message) and {@code sms/<phone>.txt} (the latest code).
 */
public final class Sms {
    static final long VALID_MS = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private Sms() {
    }

    /** "Sends" a 6-digit code to phone and returns it. */
    public static String send(Store store, File dir, String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw ApiError.bad("手机号格式错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        long now = System.currentTimeMillis();
        store.put("sms", Json.map("phone", phone, "code", code, "purpose", purpose, "sent_at", now,
                "expires_at", now + VALID_MS, "used", false));
        if (dir != null) {
            try {
                File box = new File(dir, "sms");
                box.mkdirs();
                Files.write(new File(box, phone + ".txt").toPath(), code.getBytes(StandardCharsets.UTF_8));
                String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)) + " " + phone + " " + code + " " + purpose + "\n";
                Files.write(new File(dir, "sms.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.err.println("stand-in sms: " + e);
            }
        }
        return code;
    }

    /** The latest unused, unexpired code sent to phone, or null. */
    public static String latest(Store store, String phone) {
        List<Map<String, Object>> sent = store.where("sms", r -> Json.same(r.get("phone"), phone));
        for (int i = sent.size() - 1; i >= 0; i--) {
            Map<String, Object> r = sent.get(i);
            if (!Boolean.TRUE.equals(r.get("used")) && Json.num(r.get("expires_at"), 0) > System.currentTimeMillis()) {
                return Json.str(r.get("code"));
            }
        }
        return null;
    }

    /** True (and the code is used up) when code is the latest live code sent to phone. */
    public static boolean check(Store store, String phone, String code) {
        String live = latest(store, phone);
        if (live == null || code == null || !live.equals(code.trim())) {
            return false;
        }
        for (Map<String, Object> r : store.where("sms", x -> Json.same(x.get("phone"), phone) && Json.same(x.get("code"), live))) {
            r.put("used", true);
        }
        return true;
    }
}
