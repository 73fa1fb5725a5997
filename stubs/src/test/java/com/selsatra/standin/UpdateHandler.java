// Test stand-in for the platform's HTTP API: app update (software-products: latest upgrade, package download).
package com.selsatra.standin;

import com.selsatra.standin.Router.Access;

import java.util.Map;

/**
 * Table "software_products": {id, code, operate_platform, version, description, upgrade_state, icon,
 * create_time, file (class-path resource of the package)}. The package is put in the file store on first
 * use; file_size and file_hash (md5) come from its bytes.
 */
public class UpdateHandler implements Handler {

    @Override
    public void register(Router r, StandInServer s) {
        Store store = r.store();

        // ProductInfoResp of the newest product for code + platform (the app compares versions itself)
        r.add("GET", Router.OPERATE + "software-products/last/upgrade", Access.TOKEN, req -> {
            String code = req.query("code");
            String platform = req.query("operate_platform");
            if (code == null) {
                throw ApiError.bad("缺少参数: code");
            }
            Map<String, Object> best = null;
            for (Map<String, Object> p : store.where("software_products", p -> Json.same(p.get("code"), code)
                    && (platform == null || Json.str(p.get("operate_platform")).equalsIgnoreCase(platform)))) {
                if (best == null || compareVersions(Json.str(p.get("version")), Json.str(best.get("version"))) > 0) {
                    best = p;
                }
            }
            if (best == null) {
                throw ApiError.notFound("没有该产品的版本: " + code);
            }
            Map<String, Object> f = file(store, best);
            Map<String, Object> v = Json.pick(best, "id", "version", "upgrade_state", "description", "icon", "create_time");
            v.put("file_hash", f.get("hash"));
            v.put("file_size", f.get("size"));
            v.put("download_url", s.baseUrl("portal.example") + "api/api-operate/software-products/download?id=" + Json.str(best.get("id")));
            return Envelope.data(v);
        });

        // the package bytes (UpdateAppManager: API_ADDRESS + api-operate/software-products/download?id=)
        r.add("GET", Router.OPERATE + "software-products/download", Access.OPEN, req -> {
            Map<String, Object> p = store.require("software_products", req.query("id"), "产品");
            return Router.Reply.file(file(store, p), null, true);
        });
    }

    static Map<String, Object> file(Store store, Map<String, Object> product) {
        Map<String, Object> f = store.seededFile(product, "application/vnd.android.package-archive");
        if (f == null) {
            throw ApiError.notFound("安装包不存在: " + Json.str(product.get("file")));
        }
        return f;
    }

    /** Compares dotted versions numerically ("1.10" > "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Json.num(x[i].replaceAll("\\D", ""), 0) : 0;
            long q = i < y.length ? Json.num(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }
}
